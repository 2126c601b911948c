package com.jallevel.schematron.validator.ruleUnit;

import com.jallevel.schematron.validator.artefacts.AbstractRuleUnit;
import com.jallevel.schematron.validator.artefacts.Artefact;
import com.jallevel.schematron.validator.artefacts.ArtefactNamespace;
import com.jallevel.schematron.validator.artefacts.ArtefactVersion;

import java.io.IOException;

/**
 * Implementation of a {@link RuleUnit} that encompasses a schema and a schematron.
 */
public class PairedRuleUnit extends AbstractRuleUnit {

	private final Artefact schemaArtefact;
	private final Artefact schematronArtefact;

	/**
	 * Four-arg constructor.
	 *
	 * @param schema        The schema artefact.
	 * @param schematron    The schematron artefact.
	 * @param serviceName   The service component of the rules class package name.
	 * @param version       The version component of the rules class package name.
	 */
	public PairedRuleUnit(Artefact schema, Artefact schematron,String serviceName,
			ArtefactVersion version) {
		super(serviceName, version);
		schemaArtefact = schema;
		schematronArtefact = schematron;
	}

	/**
	 * @see com.jallevel.schematron.validator.ruleUnit.RuleUnit#process(com.jallevel.schematron.validator.ruleUnit.RuleUnitProcessor)
	 */
	@Override
	public void process(RuleUnitProcessor processor) throws IOException {
		// The schema is always processed before the schematron. A processor therefore has the
		// schema's namespace mappings before it sees the schematron of the same unit.
		processor.processSchema(this, schemaArtefact);
		processor.processSchematron(this, schematronArtefact);
	}

	/**
	 * @see com.jallevel.schematron.validator.ruleUnit.RuleUnit#getNamespace()
	 */
	@Override
	public ArtefactNamespace getNamespace() {
		// The unit's namespace is taken from the schema alone; the schematron's namespace is not
		// consulted.
		return schemaArtefact.getNamespace();
	}

	/**
	 * @see com.jallevel.schematron.validator.artefacts.AbstractRuleUnit#getComparisonRanking()
	 */
	@Override
	protected int getComparisonRanking() {
		// This is higher than the 0 returned by SchemaRuleUnit and SchematronRuleUnit.
		return 1;
	}

	@Override
	public String toString() {
		return "PairedRuleUnit [schemaArtefact=" + schemaArtefact
				+ ", schematronArtefact=" + schematronArtefact + "]";
	}


}

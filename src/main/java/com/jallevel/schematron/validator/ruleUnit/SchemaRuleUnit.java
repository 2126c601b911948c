package com.jallevel.schematron.validator.ruleUnit;

import com.jallevel.schematron.validator.artefacts.AbstractRuleUnit;
import com.jallevel.schematron.validator.artefacts.Artefact;
import com.jallevel.schematron.validator.artefacts.ArtefactNamespace;
import com.jallevel.schematron.validator.artefacts.ArtefactVersion;

import java.io.IOException;

/**
 * Implementation of a {@link RuleUnit} that encompasses a schema that
 * has not had a matching schematron.
 */
public class SchemaRuleUnit extends AbstractRuleUnit {

	private final Artefact artefact;

	/**
	 * Three-arg constructor
	 * @param artefact      The schema artefact.
	 */
	public SchemaRuleUnit(Artefact artefact, String serviceName, ArtefactVersion version) {
		super(serviceName, version);
		this.artefact = artefact;
	}

	/**
	 * @see com.jallevel.schematron.validator.ruleUnit.RuleUnit#process(com.jallevel.schematron.validator.ruleUnit.RuleUnitProcessor)
	 */
	@Override
	public void process(RuleUnitProcessor processor) throws IOException {
		processor.processSchema(this, artefact);
	}

	/**
	 * @see com.jallevel.schematron.validator.ruleUnit.RuleUnit#getNamespace()
	 */
	@Override
	public ArtefactNamespace getNamespace() {
		// The namespace comes from the schema, so an unpaired schema can collide with a pair that
		// has the same service and namespace.
		return artefact.getNamespace();
	}

	/**
	 * @see com.jallevel.schematron.validator.artefacts.AbstractRuleUnit#getComparisonRanking()
	 */
	@Override
	protected int getComparisonRanking() {
		// Ranks below PairedRuleUnit's 1, so on a collision an existing lower-ranked unpaired
		// schema gives way to the pair.
		return 0;
	}

	@Override
	public String toString() {
		return "SchemaRuleUnit [artefact=" + artefact + "]";
	}
}

package com.jallevel.schematron.validator.ruleUnit;

import com.jallevel.schematron.validator.artefacts.AbstractRuleUnit;
import com.jallevel.schematron.validator.artefacts.Artefact;
import com.jallevel.schematron.validator.artefacts.ArtefactNamespace;
import com.jallevel.schematron.validator.artefacts.ArtefactVersion;
import com.jallevel.schematron.validator.artefacts.NullNamespace;

import java.io.IOException;

/**
 * Implementation of a {@link RuleUnit} that encompasses a schematron that
 * has NOT had a matching schema.
 */
public class SchematronRuleUnit extends AbstractRuleUnit {

	private final Artefact artefact;

	/**
	 * Three-arg constructor for an unpaired schematron.
	 * @param artefact      The schematron artefact.
	 */
	public SchematronRuleUnit(Artefact artefact, String serviceName, ArtefactVersion version) {
		super(serviceName, version);
		this.artefact = artefact;
	}

	/**
	 * @see com.jallevel.schematron.validator.ruleUnit.RuleUnit#process(com.jallevel.schematron.validator.ruleUnit.RuleUnitProcessor)
	 */
	@Override
	public void process(RuleUnitProcessor processor) throws IOException {
		processor.processSchematron(this, artefact);
	}


	/**
	 * @see com.jallevel.schematron.validator.ruleUnit.RuleUnit#getNamespace()
	 */
	@Override
	public ArtefactNamespace getNamespace() {
		// Always NullNamespace, whatever namespace the schematron artefact itself declares.
		return NullNamespace.instance();
	}

	/**
	 * @see com.jallevel.schematron.validator.artefacts.AbstractRuleUnit#getComparisonRanking()
	 */
	@Override
	protected int getComparisonRanking() {
		// Unpaired schematrons go into the result without conflict checks, so
		// RuleUnitRepositoryImpl never uses this ranking for them.
		return 0;
	}

	@Override
	public String toString() {
		return "SchematronRuleUnit [artefact=" + artefact + "]";
	}

}

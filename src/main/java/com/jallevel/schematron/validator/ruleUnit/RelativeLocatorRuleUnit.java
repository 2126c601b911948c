/*
 * Wraps one relative locator artefact as a rule unit. Processing hands that artefact only to the
 * processor's relative-locator step. Its namespace is the shared null namespace, and its service
 * name and version are null.
 */
package com.jallevel.schematron.validator.ruleUnit;

import com.jallevel.schematron.validator.artefacts.Artefact;
import com.jallevel.schematron.validator.artefacts.ArtefactNamespace;
import com.jallevel.schematron.validator.artefacts.ArtefactVersion;
import com.jallevel.schematron.validator.artefacts.NullNamespace;

import java.io.IOException;

/**
 * Implementation of a {@link RuleUnit} that encompasses a relative locator.
 */
public class RelativeLocatorRuleUnit implements RuleUnit {

	private final Artefact artefact;

	/**
	 * Single-arg constructor for the artefact.
	 *
	 * @param artefact  The rloc artefact.
	 */
	public RelativeLocatorRuleUnit(Artefact artefact) {
		this.artefact = artefact;
	}

	/**
	 * @see com.jallevel.schematron.validator.ruleUnit.RuleUnit#process(com.jallevel.schematron.validator.ruleUnit.RuleUnitProcessor)
	 */
	@Override
	public void process(RuleUnitProcessor processor) throws IOException {
		// Only the relative-locator callback runs; RuleUnitProcessorImpl adds the artefact to its
		// stream set and to the manifest builder.
		processor.processRelativeLocator(this, artefact);
	}

	/**
	 * @see com.jallevel.schematron.validator.ruleUnit.RuleUnit#getNamespace()
	 */
	@Override
	public ArtefactNamespace getNamespace() {
		return NullNamespace.instance();
	}

	@Override
	public String toString() {
		return "RelativeLocatorRuleUnit [artefact=" + artefact + "]";
	}

	@Override
	public int compareTo(RuleUnit other) {
		// Every comparison returns 0, so this unit counts as equal to any other rule unit when
		// ordered.
		return 0;
	}

    /**
     * @see com.jallevel.schematron.validator.ruleUnit.RuleUnit#getServiceName()
     */
    @Override
	public String getServiceName() {
		// RuleUnitRepositoryImpl adds these units only after all of its detectConflict calls, so
		// that service-name equality check never meets this null.
		return null;
	}

    /**
     * @see com.jallevel.schematron.validator.ruleUnit.RuleUnit#getVersion()
     */
    @Override
	public ArtefactVersion getVersion() {
		return null;
	}

    /**
     * @see com.jallevel.schematron.validator.ruleUnit.RuleUnit#generateJavaPackageName()
     */
	@Override
	public String generateJavaPackageName() {
		throw new UnsupportedOperationException("implement me!");
	}

}

package com.jallevel.schematron.validator.ruleUnit;

import com.jallevel.schematron.validator.artefacts.ArtefactProcessor;

import java.io.IOException;
import java.util.Set;

/**
 * Repository interface for accessing rule units.
 */
public interface RuleUnitRepository {

	/**
	 * Retrieve all rule units.
	 *
	 * @return A Set of all rule units.
	 */
	Set<RuleUnit> getRuleUnits();

	/**
	 * Compute a checksum of the artefact repository contents
	 *
	 * @return  A checksum of the artefact repository contents
	 */
	long getChecksum();

	/**
	 * Process all rule units with the given processor.
	 * @param processor processor to use
	 * @throws java.io.IOException if there is a problem processing rule units
	 */
	void processRuleUnits(RuleUnitProcessor processor) throws IOException;

	/**
	 * Process all artefacts with the given processor.
	 * @param processor processor to use
	 */
	void processArtefacts(ArtefactProcessor processor);
}

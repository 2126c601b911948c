package com.jallevel.schematron.validator.ruleUnit;

import com.jallevel.schematron.validator.artefacts.ArtefactNamespace;
import com.jallevel.schematron.validator.artefacts.ArtefactVersion;

import java.io.IOException;

/**
 * Interface representing a rule unit.
 * 
 * A rule unit is composed of one of:
 * <ul>
 * <li>A single schematron.</li>
 * <li>A single schema.</li>
 * <li>A schema coupled with a schematron.</li>
 * <li>A single relative locator.</li>
 * </ul>
 */
public interface RuleUnit extends Comparable<RuleUnit> {
	
	/**
	 * Get the validated service type.
	 * 
	 * @return  The validated service type.
	 */
	String getServiceName();

	/**
     * @return The version of the schema/schematron that constitutes this RuleUnit.
     */
	ArtefactVersion getVersion();

	/**
     * This method processes the rules of the implementing class, either individually
     * or in combination.
     *
     * @param processor The processor that will process the rules of the implementing class.
     */
	void process(RuleUnitProcessor processor) throws IOException;

	/**
     * @return The target namespace of this RuleUnit.
     */
	ArtefactNamespace getNamespace();

	/**
	 * Get the artefact package name of the rules class for this rule unit.
	 * 
	 * @return              The artefact package name.
	 */
	String generateJavaPackageName();
}

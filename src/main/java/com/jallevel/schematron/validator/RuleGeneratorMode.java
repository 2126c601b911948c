package com.jallevel.schematron.validator;

/**
 * Controls how the bizrules implementations are incorporated in to the validator
 * 
 */
public enum RuleGeneratorMode {
	/**
	 * The biz rule implementations have already been created and compiled and are in the class path.<br/>
	 * This fastest mode if the rules are not going to change, e.g. for a server
	 */
	LOAD_FROM_CLASSPATH,
	
	/**
	 * This generates and compiles the rules when the the validator factory is created. The validator factory has to be 
	 * recreated in order to pick up any changes to the rules.
	 *  Theh callers responsbility to implement the manageent of recompilation of rules and recreation of the validator
	 * factory when the rules change.
	 */
	COMPILE_ONCE,
	
	/**
	 * This regenerates and recompiles the rules from the schematron(s) when the underlying files change
	 */
	RECOMPILE_WHEN_CHANGED
}

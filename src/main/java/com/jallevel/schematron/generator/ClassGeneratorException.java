package com.jallevel.schematron.generator;

/**
 * Wraps only ClassNotFoundException, raised when a generated class cannot be loaded.
 */
public class ClassGeneratorException extends Exception {
	
	/**
	 * Initializes a new instance of the {@link ClassGeneratorException} class.
	 * @param cnfEx	the cause of the error
	 */
	public ClassGeneratorException(ClassNotFoundException cnfEx) {
		super(cnfEx);
	}
	
}

package com.jallevel.schematron.generator;

/**
 * Checked failure from ByteCodeGenerator.generate, carrying either a message or a wrapped cause.
 */
public class ByteCodeGenerationException extends Exception {
	
	/**
	 * Initializes a new instance of the {@link ByteCodeGenerationException} class.
	 * @param message	described the error
	 */
	public ByteCodeGenerationException(String message) {
		super(message);
	}
	
	/**
	 * Initializes a new instance of the {@link ByteCodeGenerationException} class.
	 * @param ex	the cause of the error
	 */
	public ByteCodeGenerationException(Exception ex) {
		super(ex);
	}
}

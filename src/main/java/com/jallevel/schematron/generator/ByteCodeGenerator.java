package com.jallevel.schematron.generator;

import com.jallevel.schematron.transformer.CompilableResult;

/**
 * Turns compilable source into class byte code; postGenerationTearDown is meant to be called once
 * generation is done.
 */
public interface ByteCodeGenerator {
	
	/**
	 * Generates java class byte code.
	 * @param source the compilable Java source code.
	 * @return	a result that includes java class byte code.
	 * @throws ByteCodeGenerationException if any error occurs.
	 */
	ByteCodeResult generate(CompilableResult source) throws ByteCodeGenerationException;

	/**
	 * Does tear down following the generation of byte code.
	 */
	void postGenerationTearDown();

}

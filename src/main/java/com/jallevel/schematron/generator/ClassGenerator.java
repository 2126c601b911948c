package com.jallevel.schematron.generator;

/**
 * Turns byte code into loaded classes grouped by namespace, all behind one class loader.
 */
public interface ClassGenerator {
	
	/**
	 * Generates any necessary Class objects from the ByteCodeResult.
	 * @param byteCodeResult the byte code results
	 * @return	The class result, which contains the class loader and possibly the classes.
	 * @throws ClassGeneratorException if any problems occur.
	 */
	ClassResult generate(ByteCodeResult byteCodeResult) throws ClassGeneratorException;

}

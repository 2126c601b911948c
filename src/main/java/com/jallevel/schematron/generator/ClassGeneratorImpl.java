package com.jallevel.schematron.generator;

import java.util.Set;

public class ClassGeneratorImpl implements ClassGenerator {

	/**
	 * Initializes a new instance of the {@link ClassGeneratorImpl} class.
	 */
	public ClassGeneratorImpl() {
	}
	
	@Override
	/**
	 * Generates any necessary Class objects from the ByteCodeResult.
	 * @param byteCodeResult the byte code results
	 * @return	The class result, which contains the class loader and possibly the classes.
	 * @throws ClassGeneratorException if any problems occur.
	 */
	public ClassResult generate(ByteCodeResult byteCodeResult) throws ClassGeneratorException {
		// The loader defines every class in its constructor, so each loadClass below resolves
		// against those definitions.
		ClassLoader classloader = new ByteArrayClassLoader(byteCodeResult.getByteCodes());
		ClassResultBuilder builder = new ClassResultBuilder(classloader);
		Class<?> clazz;
		try {
			for(ByteCode byteCode: byteCodeResult.getByteCodes()) {
				clazz = classloader.loadClass(byteCode.getName());
				// A class with no applicable namespaces is loaded but never added, so it is absent
				// from the result's class collections.
				Set<String> classNamespaces = byteCode.getApplicableNamespaces();
				for(String classNamespace: classNamespaces) {
					builder.add(classNamespace, clazz);
				}
			}
		} catch(ClassNotFoundException cnfEx) {
			throw new ClassGeneratorException(cnfEx);
		}
		return builder.makeClassResult();
	}

}

package com.jallevel.schematron.generator;

import java.util.Set;

class ByteArrayClassLoader extends ClassLoader {

	/**
	 * Initializes a new instance of the {@link ByteArrayClassLoader} class.
	 * @param byteCodes	determines the classes to define
	 */
	ByteArrayClassLoader(Set<ByteCode> byteCodes) {
		for(ByteCode byteCode: byteCodes) {
			// Every class is defined up front in the constructor, so loadClass finds them without
			// further lookup; defining one name twice throws LinkageError.
			this.defineClass(byteCode.getName(), byteCode.getBytes(), 0, byteCode.getBytes().length);
		}
	}

}

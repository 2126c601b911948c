package com.jallevel.schematron.generator;

import com.jallevel.util.builder.MapBuilder;
import com.jallevel.util.builder.ValueHashSetHashMapBuilder;

import java.util.Map;
import java.util.Set;

/**
 * Collects namespace-to-class pairs while classes are loaded, then produces a ClassResult tied to
 * one loader.
 */
public class ClassResultBuilder {
	/**
	 * Each namespace maps to a set of classes, so adding the same pair twice leaves one entry.
	 */
	private final MapBuilder<String, Class<?>> mapBuilder = new ValueHashSetHashMapBuilder<String, Class<?>>();
	private final ClassLoader classloader;
	
	/**
	 * Initializes a new instance of the <code>ClassResultBuilder</code> class.
	 * @param classloader the class loader to be used to generate the associated results
	 */
	public ClassResultBuilder(ClassLoader classloader) {
		this.classloader = classloader;
	}
	
	/**
	 * Asserts a namespace and class associated with a given namespace.
	 * @param namespace	the namespace to be associated with the given class.
	 * @param clazz	the class to be associated with the given namespace. 
	 */
	public void add(String namespace, Class<?> clazz) {
		mapBuilder.add(namespace, clazz);
	}
	
	/**
	 * Generates the <code>ClassResult</code> based on all assertions made as of this call and any
	 * generated using this <code>ClassResultBuilder</code> instance.
	 * @return the <code>ClassResult</code> based on all assertions made as of this call.
	 */
	public ClassResult makeClassResult() {
		// Every result made by this builder shares the same class loader, and reflects all pairs
		// added before this call.
		Map<String, Set<Class<?>>> namespaceToClassesMap = mapBuilder.getMap();
		return new ClassResult(namespaceToClassesMap, classloader);
	}

}

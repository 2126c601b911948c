package com.jallevel.schematron.generator;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Read-only view of generated classes keyed by namespace, plus the loader that defined them.
 */
public class ClassResult {
	
	private final Map<String, Set<Class<?>>> namespaceToClassesMap;
	private final ClassLoader classloader;
	
	/**
	 * Initializes a new instance of the {@link ClassResult} class.
	 * @param namespaceToClassesMap	All classes that are associated with this result, organized by namespace
	 * @param classloader	The class loader used to generate this result
	 */
	public ClassResult(Map<String, Set<Class<?>>> namespaceToClassesMap, ClassLoader classloader) {
		// Map and loader are stored as given; lookups read this map directly.
		this.namespaceToClassesMap = namespaceToClassesMap;
		this.classloader = classloader;
	}
	
	/**
	 * Returns all classes that are associated with this result, irrespective of namespace.
	 * @return all classes that are associated with this result, irrespective of namespace
	 */
	public Collection<Class<?>> getAllClasses() {
		// Built fresh on each call, so a class listed under several namespaces appears once and
		// the caller may modify the returned set.
		Set<Class<?>> allClasses = new HashSet<Class<?>>();
		for(Set<Class<?>> classesForNamespace: namespaceToClassesMap.values()) {
			allClasses.addAll(classesForNamespace);
		}
		return allClasses;
	}
	
	/**
	 * Returns all classes that are associated with this result for the given namespace.
	 * @param namespace the namespace to look up
	 * @return all classes that are associated with this result for the given namespace.
	 */
	public Collection<Class<?>> getClassesForNamespace(String namespace) {
		Set<Class<?>> classesForNamespace = namespaceToClassesMap.get(namespace);
		if (classesForNamespace == null) {
			// An unknown namespace yields an empty set rather than null.
			classesForNamespace = Collections.emptySet();
		}
		return Collections.unmodifiableSet(classesForNamespace);
	}
	
	/**
	 * The collection of all namespaces used by this result
	 * @return The collection of all namespaces used by this result
	 */
	public Collection<String> getAllNamespaces() {
		// Returns the key set view of the stored map, not a copy.
		return namespaceToClassesMap.keySet();
	}
	
	
	/**
	 * Returns the <code>ClassLoader</code> for this result. This <code>ClassLoader</code> can be used to access
	 * any loaded classes belonging to this result as well as resources elements, such as XSLT stylesheets,
	 * that may have been compiled into classes.
	 * @return the <code>ClassLoader</code> for this result
	 */
	public ClassLoader getClassLoader() {
		return classloader;
	}

}

package com.jallevel.schematron.generator.javac;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Maps top-level qualified class names to the namespaces of their source, so nested and anonymous
 * classes compiled from that source share its namespaces.
 */
public class ClassToNamespacesMap {
	
	private final Map<String, Set<String>> namespacesMap = new HashMap<String, Set<String>>();
	
	/**
	 * Initializes a new instance of the {@link ClassToNamespacesMap} class.
	 * @param sourceCodes	the source code objects to be analyzed
	 */
	public ClassToNamespacesMap(Set<SourceCode> sourceCodes) {
		for(SourceCode sourceCode: sourceCodes) {
			// Package a.b and class C give the key a.b.C.
			String qualifiedClassName = sourceCode.getPackageName() + "." + sourceCode.getClassName();
			// A later source with the same qualified name replaces the earlier entry.
			namespacesMap.put(qualifiedClassName, sourceCode.getApplicableNamespaces());
		}
	}

	/**
	 * Does the map contain an entry for the given fully qualified <code>Class</code> name
	 * @param qualifiedClassName the fully qualified <code>Class</code> name
	 * @return true, if the map contains an entry for the given fully qualified <code>Class</code> name
	 */
	public boolean containsKeyForClassName(String qualifiedClassName) {
		String mapKey = convertToQualifiedOuterClassName(qualifiedClassName);
		return namespacesMap.containsKey(mapKey);
	}
	
	/**
	 * Atempts to get the associated namespaces for the given fully qualified <code>Class</code> name.
	 * @param qualifiedClassName the fully qualified <code>Class</code> name
	 * @return the namespaces for the given fully qualified <code>Class</code> name
	 */
	public Set<String> getNamespacesForClassName(String qualifiedClassName) {
		Set<String> namespaces = Collections.emptySet();
		String mapKey = convertToQualifiedOuterClassName(qualifiedClassName);
		// Names with no entry yield an immutable empty set rather than null.
		if (namespacesMap.containsKey(mapKey)) {
			namespaces = namespacesMap.get(mapKey);
		}
		return namespaces;
	}

	/**
	 * Converts the given fully qualified <code>Class</code> name to the name of its outer <code>Class</code>.
	 * This allows non-static anonymous, named, and nested clases to be mapped to an outer class.
	 * @param qualifiedClassName the given fully qualified <code>Class</code> name
	 * @return the name of its outer <code>Class</code>.
	 */
	private String convertToQualifiedOuterClassName(String qualifiedClassName) {
		// This takes the first dollar sign, so a.b.C$1$D maps to the top-level a.b.C, not a.b.C$1.
		int firstDollarSignIndex = qualifiedClassName.indexOf('$');
		return (firstDollarSignIndex != -1) ? qualifiedClassName.substring(0, firstDollarSignIndex) : qualifiedClassName;
	}
}

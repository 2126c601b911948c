/*
 * Represents a Java type name with optional type parameters and an array flag, rendered as source
 * text by toString and compared by value. The nested Primitives and XPath classes hold the shared
 * type constants used when fields are generated.
 */
package com.jallevel.schematron.transformer.ruleclass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Type {

	public static final List<Type> EMPTY_LIST = Collections.unmodifiableList(new ArrayList<Type>());

	private final String name;
	private final List<Type> parameters;
	private final boolean array;

	public static class Primitives {
		static final Type DOUBLE = new Type("double");
		static final Type INT = new Type("int");
		public static final Type STRING_ARRAY = new Type("String", true);
	}

	public static class XPath {
		public static final Type nodeListType;
		public static final Type nodeArrayListType;
		public static final Type nodeType = new Type("Node");
		public static final Type elementNodeType = new Type("ElementNode");
		static {
			// List<Node> and ArrayList<Node> share this one parameter list.
			List<Type> params = new ArrayList<Type>();
			params.add(nodeType);
			nodeListType = new Type("List", params);
			nodeArrayListType = new Type("ArrayList", params);
		}
	}

	public Type(String typeName, List<Type> parameters, boolean array) {
		// These checks run only when the JVM has assertions enabled.
		assert(typeName != null);
		assert(parameters != null);
		name = typeName;
		this.parameters = parameters;
		this.array = array;
	}

	public Type(String name) {
		this(name, EMPTY_LIST, false);
	}

	public Type(String name, List<Type> parameters) {
		this(name, parameters, false);
	}

	public Type(String name, boolean array) {
		this(name, EMPTY_LIST, array);
	}

	public String getName() {
		return name;
	}

	public List<Type> getParameters() {
		return parameters;
	}

	public boolean isArray() {
		return array;
	}

	@Override
	public String toString() {
		// Produces the name, then the parameters joined by commas inside angle brackets, then []
		// for arrays. A List with parameter Node gives List<Node>, and STRING_ARRAY gives
		// String[].
		String result = name;
		if (!parameters.isEmpty()) {
			boolean first = true;
			result = result + "<";
			for (Type param : parameters) {
				if (!first) {
					result = result + ", ";
				} else {
					first = false;
				}
				result = result + param.toString();
			}
			result = result + ">";
		}
		if (array) {
			result = result + "[]";
		}
		return result;
	}

	@Override
	public boolean equals(Object other) {
		boolean result = false;
		// Requires an exact class match, so an instance of a subclass never equals a Type; name,
		// parameter list and array flag must all match.
		if (other != null && other.getClass() == this.getClass()) {
			Type that = (Type) other;
			result = (this.name.equals(that.name) && this.parameters.equals(that.parameters) && this.array == that.array);
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Combines the same three fields that equals compares, so equal types get equal hash
		// codes.
		return this.name.hashCode() ^ this.parameters.hashCode() ^ (array ? 1 : 0);
	}
}

/*
 * Describes one field of the generated class and renders its private declaration as source text.
 */
package com.jallevel.schematron.transformer.ruleclass;

import com.jallevel.xslt2java.expression.Expression;

public class MemberVariable {

	private final Type type;
	private final String name;
	private final Expression initializer;
	private final boolean isStatic;

	public MemberVariable(Type type, String name, Expression initializer, boolean isStatic) {
		this.type = type;
		this.name = name;
		this.initializer = initializer;
		this.isStatic = isStatic;
	}
	
	public MemberVariable(Type type, String name, Expression initializer) {
		this(type, name, initializer, false);
	}

	public MemberVariable(Type type, String name) {
		this(type, name, null, false);
	}

	/**
	 * Built from private, the type, the name, an optional = initializer, and a semicolon. For
	 * example, List<Node> contextNodes with a NewExpression renders as private List<Node>
	 * contextNodes = new ArrayList<Node>();, and a null initializer leaves the = part out.
	 */
	public String getDeclaration() {
		String result = "private " + type + " " + name;
		if (initializer != null) {
			result = result + " = " + initializer.asJavaExpression();
		}
		result = result + ";";
		return result;
	}

	@Override
	public String toString() {
		return getDeclaration();
	}

	public Type getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public Expression getInitializer() {
		return initializer;
	}

	public boolean isStatic() {
		return isStatic;
	}
}

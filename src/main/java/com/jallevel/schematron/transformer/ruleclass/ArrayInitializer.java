/*
 * Renders a list of expressions as the text of a Java array initializer in braces, such as the
 * SUBCODES field value that ClassGenerator builds from assert ids.
 */
package com.jallevel.schematron.transformer.ruleclass;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.expression.AbstractExpression;
import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.ExpressionModifier;
import com.jallevel.xslt2java.expression.ExpressionVisitor;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.List;
import java.util.Set;

public class ArrayInitializer extends AbstractExpression {

    /**
     * The list is stored as given, not copied, so later changes by the caller appear in later
     * renderings.
     */
    private final List<Expression> elements;

    public ArrayInitializer(List<Expression> elements) {
	this.elements = elements;
    }

    @Override
    public String asJavaExpression() {
	// The first flag places a comma only between elements: elements rendering as a and b give { a,
	// b }, and an empty list gives braces with two spaces inside.
	String result = "{ ";
	boolean first = true;
	for (Expression element : elements) {
	    if (!first) {
		result += ", ";
	    } else {
		first = false;
	    }
	    result += element.asJavaExpression();
	}
	result += " }";
	return result;
    }

    @Override
    public void accept(ExpressionVisitor v) {
	throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public Expression clone() {
	throw new UnsupportedOperationException("implement me!");
    }

    @Override
    protected void modifyChildren(ExpressionModifier modifier) {
	throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public Set<LocationPathDescriptor> requiredLocationPathDescriptors() {
	throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public Set<LocationPath> requiredLocationPaths() {
	throw new UnsupportedOperationException("implement me!");
    }

}

/*
 * Expression that renders a no-argument constructor call for a Type, used to initialize fields of
 * the generated class.
 */
package com.jallevel.schematron.transformer.ruleclass;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.expression.AbstractExpression;
import com.jallevel.xslt2java.expression.ExpressionModifier;
import com.jallevel.xslt2java.expression.ExpressionVisitor;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.Set;

public class NewExpression extends AbstractExpression {

    private final Type type;

    public NewExpression(Type type) {
	this.type = type;
    }

    @Override
    public NewExpression clone() {
	throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public String asJavaExpression() {
	return "new " + type.toString() + "()";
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

    @Override
    public void accept(ExpressionVisitor v) {
	throw new UnsupportedOperationException("implement me!");
    }

}

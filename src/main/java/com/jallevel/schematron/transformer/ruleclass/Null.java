/*
 * Expression that renders the Java literal null, used as the initial value of the Node fields in
 * the generated rule class.
 */
package com.jallevel.schematron.transformer.ruleclass;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.expression.AbstractExpression;
import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.ExpressionModifier;
import com.jallevel.xslt2java.expression.ExpressionVisitor;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.Set;

public class Null extends AbstractExpression {

    @Override
    public String asJavaExpression() {
        return "null";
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

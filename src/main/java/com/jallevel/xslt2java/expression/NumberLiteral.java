/*
 * A numeric constant kept as its source text and reported as NumberType, with no children and no
 * location paths to require.
 */
package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.expression.types.ExpressionType;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.Collections;
import java.util.Set;

/**
 * Represents a number-literal in source (& target) code.
 */
public class NumberLiteral extends AbstractExpression implements Atom {

    /**
     * Creates a non-modifiable instance.
     */
    public NumberLiteral(final String val) {
        this.val = val;
    }

    /**
     * Returns this rather than a copy: the only state is a final string and modifyChildren changes
     * nothing, so a shared instance cannot drift apart from a copy.
     */
    @Override
    public Expression clone() {
        return this;
    }

    @Override
    public Set<LocationPathDescriptor> requiredLocationPathDescriptors() {
        return Collections.EMPTY_SET;
    }

    @Override
    public Set<LocationPath> requiredLocationPaths() {
        return Collections.EMPTY_SET;
    }

    @Override
    public ExpressionType type() {
        return ExpressionType.NumberType;
    }

    private final String val;

    /**
     * @return the val
     */
    public String getValue() {
        return val;
    }

    @Override
    protected void modifyChildren(final ExpressionModifier modifier) {
    }

    @Override
    public void accept(final ExpressionVisitor v) {
        v.atNumberLiteral(this);
    }

    /**
     * Yields the text exactly as given, for example 1.5, with no prefix, unlike the toString of
     * IntegerLiteral.
     */
    @Override
    public String toString() {
        return val;
    }
}

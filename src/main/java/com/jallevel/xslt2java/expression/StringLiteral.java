/*
 * A string constant stored as its raw value and typed StringType, with no children or path
 * requirements; the class is final and the value cannot change after construction.
 */
package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.expression.types.ExpressionType;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.Collections;
import java.util.Set;

/**
 * Represents a string-literal in source (& target) code.
 */
public final class StringLiteral extends AbstractExpression implements Atom {

    /**
     * Creates a non-modifiable instance.
     */
    public StringLiteral(final String val) {
        this.val = val;
    }

    /**
     * Returns this instead of a copy, since the only field is a final string.
     */
    @Override
    public Expression clone() {
        return this;
    }

    private final String val;

    public String getValue() {
        return val;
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
        return ExpressionType.StringType;
    }

    @Override
    protected void modifyChildren(final ExpressionModifier modifier) {
    }

    @Override
    public void accept(final ExpressionVisitor v) {
        v.atStringLiteral(this);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Returns the value without quotes or prefix; the startsWith hint in MethodCall also reads
        // this value and takes its length.
        return val;
    }
}

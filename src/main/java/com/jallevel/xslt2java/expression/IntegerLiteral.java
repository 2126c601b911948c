/*
 * Holds an integer constant as its decimal text and reports IntegerType. It has no children to
 * rewrite and needs no location paths, and the numeric value is parsed only when asked for.
 */
package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.expression.types.ExpressionType;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.Collections;
import java.util.Set;

public class IntegerLiteral extends AbstractExpression implements Atom {

    /**
     * Creates a non-modifiable instance.
     */
    public IntegerLiteral(final String val) {
        value = val;
    }

    /**
     * Creates a non-modifiable instance.
     */
    public IntegerLiteral(final long val) {
        // The long is turned into text, so 42 is stored as "42"; both constructors keep only the
        // string.
        value = "" + val;
    }

    @Override
    public void accept(final ExpressionVisitor v) {
        v.atIntegerLiteral(this);
    }

    /**
     * Returns a new instance carrying the same text rather than this.
     */
    @Override
    public IntegerLiteral clone() {
        return new IntegerLiteral(this.value);
    }

    @Override
    protected void modifyChildren(final ExpressionModifier modifier) {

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
        return ExpressionType.IntegerType;
    }

    /**
     * Parses the stored text on every call; text that is not a valid long, such as 3.5, throws
     * NumberFormatException.
     */
    public long getNumericValue() {
        return Long.parseLong(value);
    }

    private final String value;

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "IntegerLiteral " + value;
    }
}

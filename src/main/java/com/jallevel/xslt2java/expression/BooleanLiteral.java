/*
 * Boolean constant with exactly two shared instances, reachable only through getTrue and getFalse
 * because the constructor is private.
 */
package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.expression.types.ExpressionType;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.Collections;
import java.util.Set;

public final class BooleanLiteral extends AbstractExpression implements Atom {
    private final String value;
    private boolean booleanValue;

    private BooleanLiteral(String value, boolean booleanValue) {
        super();
        this.value = value;
        this.booleanValue = booleanValue;
    }

    /**
     * Returns the shared instance itself, so anything set on one literal, such as a catalog or
     * supporting statements, is seen by every use of that constant.
     */
    public Expression clone() {
        return this;
    }

    private static final BooleanLiteral falseLiteral = new BooleanLiteral("false", false);
    private static final BooleanLiteral trueLiteral = new BooleanLiteral("true", true);

    public static BooleanLiteral getFalse() {
        return falseLiteral;
    }

    public static BooleanLiteral getTrue() {
        return trueLiteral;
    }


    /**
     * A literal reads no document nodes, so both path sets are empty and immutable.
     */
    public Set<LocationPathDescriptor> requiredLocationPathDescriptors() {
        return Collections.EMPTY_SET;
    }

    public Set<LocationPath> requiredLocationPaths() {
        return Collections.EMPTY_SET;
    }

    protected void modifyChildren(ExpressionModifier modifier) {
    }

    public void accept(ExpressionVisitor v) {
        v.atBooleanLiteral(this);
    }

    /**
     * The text form, "true" or "false", which pairs with the Java value from getBooleanValue.
     */
    public String getValue() {
        return value;
    }

    public boolean getBooleanValue() {
        return booleanValue;
    }

    public ExpressionType type() {
        return ExpressionType.BooleanType;
    }

}

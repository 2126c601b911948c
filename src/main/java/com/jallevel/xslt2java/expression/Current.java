/*
 * Represents current(). It has no children, reads no paths and keeps the inherited unknown type,
 * and clone returns the same instance rather than a copy.
 */
package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.Collections;
import java.util.Set;

/**
 * Represents XPath Expression current()
 */
public class Current extends AbstractExpression {
    public Expression clone() {
        return this;
    }

    /**
     * Empty immutable sets, because current() alone requires no location paths.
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
        v.atCurrent(this);
    }
}

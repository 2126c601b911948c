/*
 * A leaf expression with no state and no children: clone returns this, rewriting does nothing, and
 * it needs no location paths. Visitors handle it through atPosition.
 */
package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.Collections;
import java.util.Set;

public class Position extends AbstractExpression {

    @Override
    public void accept(final ExpressionVisitor v) {
        v.atPosition(this);
    }

    @Override
    public Expression clone() {
        return this;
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
}

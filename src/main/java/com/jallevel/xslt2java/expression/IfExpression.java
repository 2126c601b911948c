/*
 * Represents a conditional with a condition, a then branch and an else branch. clone, path
 * collection and modify each touch all three parts in that order, so none of the parts may be
 * null. The path sets are the union of all three parts, regardless of which branch would be taken.
 */
package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.HashSet;
import java.util.Set;

public class IfExpression extends AbstractExpression {
    private Expression condition;
    private Expression thenExpression;
    private Expression elseExpression;

    public IfExpression(Expression condition, Expression thenExpression, Expression elseExpression) {
        this.condition = condition;
        this.thenExpression = thenExpression;
        this.elseExpression = elseExpression;
    }

    /**
     * Clones all three parts, so the copy shares no subexpressions with the original; the type
     * stays the inherited unknown.
     */
    public Expression clone() {
        return new IfExpression(condition.clone(), thenExpression.clone(), elseExpression.clone());
    }

    /**
     * For example, if the condition needs path a and the branches need paths a and b, the set
     * holds a and b once each.
     */
    public Set<LocationPathDescriptor> requiredLocationPathDescriptors() {
        Set<LocationPathDescriptor> requiredPaths = new HashSet<LocationPathDescriptor>();
        requiredPaths.addAll(condition.requiredLocationPathDescriptors());
        requiredPaths.addAll(thenExpression.requiredLocationPathDescriptors());
        requiredPaths.addAll(elseExpression.requiredLocationPathDescriptors());
        return requiredPaths;
    }

    public Set<LocationPath> requiredLocationPaths() {
        Set<LocationPath> requiredPaths = new HashSet<LocationPath>();
        requiredPaths.addAll(condition.requiredLocationPaths());
        requiredPaths.addAll(thenExpression.requiredLocationPaths());
        requiredPaths.addAll(elseExpression.requiredLocationPaths());
        return requiredPaths;
    }

    /**
     * Each part is replaced by the modifier's result, which may be a different expression object.
     */
    protected void modifyChildren(ExpressionModifier modifier) {
        condition = condition.modify(modifier);
        thenExpression = thenExpression.modify(modifier);
        elseExpression = elseExpression.modify(modifier);
    }

    public void accept(ExpressionVisitor v) {
        v.atIfExpression(this);
    }


    public Expression getCondition() {
        return condition;
    }
    

    public Expression getElseExpression() {
        return elseExpression;
    }

    public Expression getThenExpression() {
        return thenExpression;
    }
}

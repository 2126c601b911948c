/*
 * Wraps one sub-expression and forwards type, required paths, supporting statements, predicate
 * setting and getMainExpression to it. The parentheses therefore change only toString and the
 * visitor callback. Cloning and child rewriting keep the wrapper around the new sub-expression.
 */
package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.expression.types.ExpressionType;
import com.jallevel.xslt2java.statement.Statement;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.List;
import java.util.Set;

public class ParenthesizedExpression extends AbstractExpression {
    private Expression subExpression;

    public ParenthesizedExpression(final Expression expression) {
        subExpression = expression;
    }

    @Override
    public Expression clone() {
        return new ParenthesizedExpression(subExpression.clone());
    }

    @Override
    public Set<LocationPathDescriptor> requiredLocationPathDescriptors() {
        return subExpression.requiredLocationPathDescriptors();
    }

    @Override
    public Set<LocationPath> requiredLocationPaths() {
        return subExpression.requiredLocationPaths();
    }

    @Override
    protected void modifyChildren(final ExpressionModifier modifier) {
        subExpression = subExpression.modify(modifier);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "ParenthesizedExpression (" + subExpression + ")";
    }

    @Override
    public void accept(final ExpressionVisitor v) {
        v.atParenthesizedExpression(this);
    }

    public Expression getSubExpression() {
        return subExpression;
    }

    @Override
    public List<Statement> getSupportingStatements() {
        return subExpression.getSupportingStatements();
    }

    /**
     * A predicate applied to the parentheses lands on the inner expression; for a
     * LocationPathExpression inside, that is the last step of its path.
     */
    @Override
    public void setPredicate(final Expression predicateExpression) {
        subExpression.setPredicate(predicateExpression);
    }

    @Override
    public ExpressionType type() {
        return subExpression.type();
    }

    /**
     * Looks through the wrapper, so callers asking for the main expression get the inner
     * expression's answer rather than this wrapper.
     */
    @Override
    public Expression getMainExpression() {
        return subExpression.getMainExpression();
    }
}

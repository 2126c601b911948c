/*
 * Wraps one expression so it is typed as a string: type() reports StringType, while location-path
 * requirements, supporting statements and child rewriting go to the wrapped expression. Visitors
 * reach it through atStringCast.
 */
package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.expression.types.ExpressionType;
import com.jallevel.xslt2java.statement.Statement;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.List;
import java.util.Set;

/**
 * Represents a casting of an expression to a string.
 */
public class StringCast extends AbstractExpression implements Atom {
    /**
     * Replaced by modifyChildren, so it is not final.
     */
    private Expression expressionToCast;

    public StringCast(final Expression expressionToCast) {
        this.expressionToCast = expressionToCast;
    }

    /**
     * Only a StringType operand lets clone drop the cast. A cast over StringLiteral abc clones to
     * that literal, but a cast over IntegerLiteral 5 or a location path stays a StringCast around
     * the copy.
     */
    @Override
    public Expression clone() {
        Expression result = null;
        final Expression subExpressionClone = expressionToCast.clone();
        if (subExpressionClone.type() == ExpressionType.StringType) {
            result = subExpressionClone;
        } else {
            result = new StringCast(subExpressionClone);
        }
        return result;
    }

    @Override
    public Set<LocationPathDescriptor> requiredLocationPathDescriptors() {
        return expressionToCast.requiredLocationPathDescriptors();
    }

    @Override
    public Set<LocationPath> requiredLocationPaths() {
        return expressionToCast.requiredLocationPaths();
    }

    @Override
    public List<Statement> getSupportingStatements() {
        return expressionToCast.getSupportingStatements();
    }

    @Override
    public ExpressionType type() {
        return ExpressionType.StringType;
    }

    @Override
    protected void modifyChildren(final ExpressionModifier modifier) {
        expressionToCast = expressionToCast.modify(modifier);
    }

    /**
     * @return the expressionToCast
     */
    public Expression getExpressionToCast() {
        return expressionToCast;
    }

    @Override
    public void accept(final ExpressionVisitor v) {
        v.atStringCast(this);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "StringCast(" + expressionToCast + ")";
    }
}

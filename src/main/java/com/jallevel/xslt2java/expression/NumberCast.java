/*
 * Wraps one expression so it is typed as a number: type() reports NumberType, while location-path
 * requirements, supporting statements and child rewriting all pass through to the wrapped
 * expression. Visitors receive it through atNumericCast.
 */
package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.expression.types.ExpressionType;
import com.jallevel.xslt2java.statement.Statement;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.List;
import java.util.Set;

/**
 * Represents a casting of an expression to a number.
 */
public class NumberCast extends AbstractExpression implements Atom {

    /**
     * Reassigned by modifyChildren, so it is not final.
     */
    private Expression expressionToCast;

    public NumberCast(final Expression expressionToCast) {
        this.expressionToCast = expressionToCast;
    }

    /**
     * The cast is dropped on clone when the copied operand is already numeric, and integers count
     * as numeric here. A cast over IntegerLiteral 7 or NumberLiteral 1.5 clones to the bare
     * literal, while a cast over a string literal stays wrapped.
     */
    @Override
    public Expression clone() {
        Expression result = null;
        final Expression subExpressionClone = expressionToCast.clone();
        if (subExpressionClone.type() == ExpressionType.NumberType || subExpressionClone.type() == ExpressionType.IntegerType) {
            result = subExpressionClone;
        } else {
            result = new NumberCast(subExpressionClone);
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
        return ExpressionType.NumberType;
    }

    @Override
    protected void modifyChildren(final ExpressionModifier modifier) {
        expressionToCast = expressionToCast.modify(modifier);
    }

    @Override
    public void accept(final ExpressionVisitor v) {
        v.atNumericCast(this);
    }

    public Expression getExpressionToCast() {
        return expressionToCast;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "NumberCast(" + expressionToCast + ")";
    }
}

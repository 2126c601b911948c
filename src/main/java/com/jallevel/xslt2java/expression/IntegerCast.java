/*
 * Wraps one expression so its value is typed as an integer: type() always reports IntegerType
 * whatever the operand is, while location-path requirements and child rewriting pass straight
 * through to the wrapped expression. Visitors reach it through atIntegerCast and read the operand
 * with getExpressionToCast.
 */
package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.expression.types.ExpressionType;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.Set;

public class IntegerCast extends AbstractExpression implements Atom {

    /**
     * Not final, because modifyChildren replaces it with the modifier's result.
     */
    private Expression expressionToCast;

    public IntegerCast(final Expression expressionToCast) {
        this.expressionToCast = expressionToCast;
    }

    /**
     * Clones the operand first and drops the cast when the copy is already an integer; for
     * example, a cast around IntegerLiteral 5 clones to a bare IntegerLiteral 5, so the result
     * need not be an IntegerCast.
     */
    @Override
    public Expression clone() {
        Expression result = null;
        final Expression subExpressionClone = expressionToCast.clone();
        if (subExpressionClone.type() == ExpressionType.IntegerType) {
            result = subExpressionClone;
        } else {
            result = new IntegerCast(subExpressionClone);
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
    public ExpressionType type() {
        return ExpressionType.IntegerType;
    }

    @Override
    protected void modifyChildren(final ExpressionModifier modifier) {
        expressionToCast = expressionToCast.modify(modifier);
    }

    @Override
    public void accept(final ExpressionVisitor v) {
        v.atIntegerCast(this);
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

/*
 * Matches an EqualsExpression whose left and right operands match two child patterns, which are
 * supplied through setters rather than a constructor.
 */
package com.jallevel.xslt2java.transformer.pattern;

import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.binary.EqualsExpression;

public class EqualsPattern implements PatternNode {

    /**
     * Both children must be set before matches runs on an equality, or it throws
     * NullPointerException.
     */
    private PatternNode lhs;
    private PatternNode rhs;

    @Override
    public boolean matches(Expression e) {

        boolean result = false;

        if (EqualsExpression.class.isAssignableFrom(e.getClass())) {
            EqualsExpression ee = (EqualsExpression) e;
            // Operand order is kept, so a = b does not match a pattern written for b = a; rhs is
            // tried only if lhs matches.
            result = lhs.matches(ee.getLhs()) && rhs.matches(ee.getRhs());
        }

        return result;
    }

    public PatternNode getLhs() {
        return lhs;
    }

    public void setLhs(PatternNode lhs) {
        this.lhs = lhs;
    }

    public PatternNode getRhs() {
        return rhs;
    }

    public void setRhs(PatternNode rhs) {
        this.rhs = rhs;
    }

    @Override
    public String toString() {
        return "Equals(" + lhs + ", " + rhs + ")";
    }


}

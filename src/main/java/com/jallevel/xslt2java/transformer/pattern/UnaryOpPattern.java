/*
 * Matches a unary expression by its exact operator string and a child pattern for its single
 * operand.
 */
package com.jallevel.xslt2java.transformer.pattern;

import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.UnaryExpression;

/**
 *
 * Matches unary operations
 *
 *
 */
public class UnaryOpPattern implements PatternNode {

    /**
     * Compared with equals against the expression's getOp(). ReWriteLanguageAttribute builds its
     * negation with UnaryExpression.NOT, so a pattern for that node must use the same operator
     * value.
     */
    private final String operator;
    private final PatternNode rhs;

    public UnaryOpPattern(String operator, PatternNode rhs) {
        this.operator = operator;
        this.rhs = rhs;
    }

    @Override
    public boolean matches(Expression e) {

        boolean result = false;

        if (UnaryExpression.class.isAssignableFrom(e.getClass())) {
            UnaryExpression ue = (UnaryExpression) e;
            // The operator is checked first, and the rhs pattern runs only when it matches.
            result = operator.equals(ue.getOp()) && rhs.matches(ue.getRhs());
        }

        return result;
    }

    @Override
    public String toString() {
        return "UnaryOp(" + operator + ", " + rhs + ")";
    }

}

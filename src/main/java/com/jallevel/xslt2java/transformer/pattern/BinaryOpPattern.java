/*
 * Matches a binary expression by comparing its operator string exactly, then matching each operand
 * against a child pattern, so patterns nest into trees.
 */
package com.jallevel.xslt2java.transformer.pattern;

import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.binary.BinaryExpression;

/**
 *
 * Matches binary operations
 *
 *
 */
public class BinaryOpPattern implements PatternNode {

    /**
     * Compared with equals against the expression's getOperator(), so the spelling must be
     * identical.
     */
    private final String operator;
    private final PatternNode lhs;
    private final PatternNode rhs;

    public BinaryOpPattern(String operator, PatternNode lhs, PatternNode rhs) {
        this.operator = operator;
        this.lhs = lhs;
        this.rhs = rhs;
    }

    @Override
    public boolean matches(Expression e) {

        boolean result = false;

        // Subclasses of BinaryExpression qualify too; any other expression gives false without
        // touching the child patterns.
        if (BinaryExpression.class.isAssignableFrom(e.getClass())) {
            BinaryExpression be = (BinaryExpression) e;
            // Short-circuits: rhs is tried only when the operator and lhs match, which decides
            // which BindingNode children get to record their expression.
            result = operator.equals(be.getOperator()) && lhs.matches(be.getLhs()) && rhs.matches(be.getRhs());
        }

        return result;
    }

    @Override
    public String toString() {
        return "BinaryOp(" + operator + ", " + lhs + ", " + rhs + ")";
    }

}

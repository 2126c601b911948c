/*
 * Matches a SumExpression, or a subclass, whose location matches the child pattern given at
 * construction.
 */
package com.jallevel.xslt2java.transformer.pattern;

import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.SumExpression;

public class SumPattern implements PatternNode {

    private final PatternNode subPattern;

    public SumPattern(PatternNode node) {
        this.subPattern = node;
    }


    @Override
    public boolean matches(Expression e) {

        boolean result = false;

        // Any other expression type yields false without consulting the child pattern.
        if (SumExpression.class.isAssignableFrom(e.getClass())) {

            SumExpression sum = (SumExpression) e;
            // Only the sum's location is passed to the child; nothing else in the sum expression
            // is inspected.
            result = subPattern.matches(sum.getLocation());
        }

        return result;
    }

    @Override
    public String toString() {
        return "Sum( " + subPattern + ")";
    }


}

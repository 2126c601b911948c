/*
 * Matches a BooleanCast node, or a subclass, whose wrapped sub-expression matches the child
 * pattern given at construction.
 */
package com.jallevel.xslt2java.transformer.pattern;

import com.jallevel.xslt2java.expression.BooleanCast;
import com.jallevel.xslt2java.expression.Expression;

public class BooleanCastPattern implements PatternNode {

    private final PatternNode subPattern;

    public BooleanCastPattern(PatternNode node) {
        this.subPattern = node;
    }

    @Override
    public boolean matches(Expression e) {

        boolean result = false;

        // Any other expression type returns false without consulting the child pattern.
        if (BooleanCast.class.isAssignableFrom(e.getClass())) {

            BooleanCast cast = (BooleanCast) e;

            // The cast adds no condition of its own; the whole decision rests on the child.
            result = subPattern.matches(cast.getSubExpression());
        }

        return result;
    }

    @Override
    public String toString() {
        return "BooleanCast " + subPattern;
    }
}

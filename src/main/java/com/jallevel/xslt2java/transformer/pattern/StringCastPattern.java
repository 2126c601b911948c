/*
 * Matches a StringCast, or a subclass, whose expression to cast matches the child pattern given at
 * construction.
 */
package com.jallevel.xslt2java.transformer.pattern;

import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.StringCast;

public class StringCastPattern implements PatternNode {

    private final PatternNode subPattern;

    public StringCastPattern(PatternNode node) {
        this.subPattern = node;
    }

    @Override
    public boolean matches(Expression e) {

        boolean result = false;

        // Any other expression type yields false before the child pattern is consulted.
        if (StringCast.class.isAssignableFrom(e.getClass())) {

            StringCast cast = (StringCast) e;

            // The cast adds no condition of its own; the result is whatever the child pattern
            // reports for the inner expression.
            result = subPattern.matches(cast.getExpressionToCast());
        }

        return result;
    }

    @Override
    public String toString() {
        return "StringCast " + subPattern;
    }
}

/*
 * Matches a NumberCast, or a subclass, whose expression to cast matches the child pattern; for
 * example, a NumberCast that wraps count(@*[1]).
 */
package com.jallevel.xslt2java.transformer.pattern;

import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.NumberCast;

public class NumberCastPattern implements PatternNode {

    private final PatternNode subPattern;

    public NumberCastPattern(PatternNode node) {
        this.subPattern = node;
    }

    @Override
    public boolean matches(Expression e) {

        boolean result = false;

        // Any other expression type yields false before the child pattern is consulted.
        if (NumberCast.class.isAssignableFrom(e.getClass())) {

            NumberCast cast = (NumberCast) e;

            // The child sees the inner expression, not the cast, so patterns nest by wrapping one
            // inside another.
            result = subPattern.matches(cast.getExpressionToCast());
        }

        return result;
    }

    @Override
    public String toString() {
        return "NumberCast " + subPattern;
    }
}

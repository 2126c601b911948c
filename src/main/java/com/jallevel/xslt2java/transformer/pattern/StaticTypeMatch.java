package com.jallevel.xslt2java.transformer.pattern;

import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.types.ExpressionType;

/**
 * Matches an expression of one static type, written {@code <integer>} in a pattern. Templates also use
 * it to carry their optional return type; unset, the type is UnknownType.
 */
public class StaticTypeMatch implements PatternNode {

    private ExpressionType type = ExpressionType.UnknownType;

    @Override
    public boolean matches(Expression e) {
        return e.type() == type;
    }

    public ExpressionType getType() {
        return type;
    }

    public void setType(ExpressionType type) {
        this.type = type;
    }
}

package com.jallevel.xslt2java.transformer.pattern;

import com.jallevel.xslt2java.expression.Expression;

/**
 *
 * Interface for pattern nodes, patterns used to identify parse tree structures
 *
 * Example
 *
 * NumberCast { FunctionCall count(@*[1]) } Will match count(@*[1]) wrapped in a NumberCast
 *
 */
public interface PatternNode {

    /**
     * True when e has this pattern's shape. Binding nodes also record e as a side effect.
     */
    boolean matches(Expression e);

}

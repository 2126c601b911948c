/*
 * A leaf pattern that accepts any ContextNodeValue, including subclasses, and rejects every other
 * expression.
 */
package com.jallevel.xslt2java.transformer.pattern;

import com.jallevel.xslt2java.expression.ContextNodeValue;
import com.jallevel.xslt2java.expression.Expression;

public class ContextNodeValuePattern implements PatternNode {

    public ContextNodeValuePattern() {
    }

    @Override
    public boolean matches(Expression e) {

        boolean result = false;

        // This is a type test only; no field of the node is compared, so the pattern holds no
        // state.
        if (ContextNodeValue.class.isAssignableFrom(e.getClass())) {
            result = true;
        }
        return result;
    }

    @Override
    public String toString() {
        return "ContextNodeValue";
    }


}

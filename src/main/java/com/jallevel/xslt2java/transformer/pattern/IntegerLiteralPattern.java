/*
 * Matches an IntegerLiteral whose value equals the text given at construction.
 */
package com.jallevel.xslt2java.transformer.pattern;

import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.IntegerLiteral;

public class IntegerLiteralPattern implements PatternNode {

    private String value = null;

    public IntegerLiteralPattern(String value) {
        this.value = value;
    }

    @Override
    public boolean matches(Expression e) {

        boolean result = false;

        if (IntegerLiteral.class.isAssignableFrom(e.getClass())) {

            IntegerLiteral literal = (IntegerLiteral) e;

            // Equality uses equals with the literal's value as receiver; a non-literal expression
            // gives false before this point.
            result = literal.getValue().equals(getValue());
        }

        return result;
    }

    public String getValue() { return value; }

    @Override
    public String toString() {
        // Prints with the label "NumberLiteral", for example "NumberLiteral 1" for the value "1".
        return "NumberLiteral " + value;
    }

}

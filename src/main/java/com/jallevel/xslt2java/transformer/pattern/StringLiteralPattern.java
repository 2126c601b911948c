/*
 * Matches a StringLiteral whose value equals the stored text exactly.
 */
package com.jallevel.xslt2java.transformer.pattern;

import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.StringLiteral;

public class StringLiteralPattern implements PatternNode {

    private String value = null;

    public StringLiteralPattern(String value) {
        this.value = value;
    }

    @Override
    public boolean matches(Expression e) {

        boolean result = false;

        if (StringLiteral.class.isAssignableFrom(e.getClass())) {

            StringLiteral sl = (StringLiteral) e;

            // Equality is exact. Where literal values keep their quotes, as with the "\"en\""
            // value compared in ReWriteLanguageAttribute, the pattern text must include the quotes
            // too.
            result = sl.getValue().equals(getValue());
        }

        return result;
    }

    public String getValue() { return value; }

    @Override
    public String toString() {
        // Prints the bare value with no type label, unlike the other patterns.
        return this.value;
    }

}

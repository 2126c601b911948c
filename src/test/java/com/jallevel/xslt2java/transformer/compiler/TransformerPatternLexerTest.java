/*
 * Checks the transformer pattern lexer's tokens, using the shared types helper with the pattern
 * compiler's token names. The cases show type words such as string becoming keywords only after a
 * less-than sign, hyphenated identifiers, the arrow, and escaped quotes in strings.
 */
package com.jallevel.xslt2java.transformer.compiler;

import static com.jallevel.xslt2java.XPathLexerTest.types;
import static org.junit.Assert.assertEquals;

import org.antlr.runtime.ANTLRStringStream;
import org.junit.Test;

public class TransformerPatternLexerTest {

    @Test
    public void typeWordsAreKeywordsOnlyAfterLessThan() {
        // The trailing // c yields no token; string is part of the ID string-length but is
        // KW_STRING inside <string>.
        assertEquals("STRING KW_DEBUG LEFT_BRACE KW_FUNCTION_CALL ID LEFT_PAREN LEFT_BRACE ID RIGHT_BRACE RIGHT_PAREN"
                + " TRANSFORM_TO KW_FUNCTION_CALL LT KW_STRING GT ID DOT ID LEFT_PAREN KW_STRING_CAST LEFT_PAREN"
                + " DOLLAR ID RIGHT_PAREN RIGHT_PAREN RIGHT_BRACE",
                pattern("\"n\" debug { FunctionCall string-length({x-1})->FunctionCall <string> A.b(StringCast($x-1)) } // c"));
        // Hyphens join identifier characters, yet -> still splits off as the arrow.
        assertEquals("ID TRANSFORM_TO ID", pattern("a->b-c"));
        assertEquals("KW_FUNCTION_CALL ID LEFT_PAREN RIGHT_PAREN TRANSFORM_TO KW_STRING_LITERAL STRING",
                pattern("FunctionCall number() -> StringLiteral \"a\\\"b\""));
        // The string token keeps its quotes and the backslash escape.
        assertEquals("\"a\\\"b\"", new TransformerPatternLexer(new ANTLRStringStream("\"a\\\"b\"")).nextToken().getText());
    }

    private static String pattern(String input) {
        return types(new TransformerPatternLexer(new ANTLRStringStream(input)), TransformerPatternCompiler.tokenNames);
    }
}

/*
 * Checks how the XPath lexer classifies words: a name becomes an operator, axis or node-type token
 * only where XPath gives it that meaning, and otherwise stays an NCNAME. Each case lexes a string
 * and compares the space-separated token names. The public types helper is also used by the
 * transformer pattern lexer test.
 */
package com.jallevel.xslt2java;

import static org.junit.Assert.assertEquals;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.Lexer;
import org.antlr.runtime.Token;
import org.junit.Test;

public class XPathLexerTest {

    @Test
    public void namesAreOperatorsAxesAndNodeTypesOnlyWhereXPathSaysSo() {
        // A name after a prefix colon stays a name even when it spells an operator.
        assertEquals("NCNAME COLON NCNAME", xpath("cbc:and"));
        assertEquals("NCNAME COLON NCNAME OPEN_PAREN NCNAME CLOSE_PAREN", xpath("fn:not(a)"));
        assertEquals("NCNAME COLON NCNAME KW_AND NCNAME COLON NCNAME", xpath("text:x and node:y"));
        // a leading * is a wildcard, so the name after it is an operator; after a multiply it is not
        assertEquals("STAR KW_AND NCNAME", xpath("* and b"));
        assertEquals("NCNAME STAR NCNAME", xpath("a * and"));
        // The middle or follows an operand and so is an operator; the words on either side of it
        // are names.
        assertEquals("NCNAME KW_OR NCNAME", xpath("and or or"));
        // Whitespace before the double colon still makes child an axis.
        assertEquals("AXIS_CHILD DOUBLE_COLON STAR", xpath("child ::*"));
        assertEquals("AXIS_SELF DOUBLE_COLON NODE_TYPE_NODE OPEN_PAREN CLOSE_PAREN", xpath("self::node()"));
        assertEquals("NCNAME EQUALS NCNAME SLASH NCNAME", xpath("text = child/self"));
        assertEquals("KW_NOT OPEN_PAREN NODE_TYPE_TEXT OPEN_PAREN CLOSE_PAREN CLOSE_PAREN", xpath("not(text())"));
        assertEquals("DIGIT DOT DIGIT KW_DIV DIGIT KW_MOD DIGIT", xpath("12.5 div 2 mod 3"));
        assertEquals("KW_CURRENT OPEN_PAREN CLOSE_PAREN SLASH NCNAME COLON NCNAME", xpath("current()/cbc:ID"));
        assertEquals("STRINGLITERAL EQUALS STRINGLITERAL", xpath("\"a'b\" = 'c\"d'"));
        // A string literal token keeps its quotes and the blank inside it.
        assertEquals("'a b'", new XPathLexer(new ANTLRStringStream("'a b'")).nextToken().getText());
    }

    private static String xpath(String input) {
        return types(new XPathLexer(new ANTLRStringStream(input)), XPathParser.tokenNames);
    }

    /**
     * Names of the tokens the parser sees: hidden blanks and comments are left out.
     */
    public static String types(Lexer lexer, String[] names) {
        StringBuilder result = new StringBuilder();
        // Loops until EOF, so the lexer must reach the end of its input.
        for (Token t = lexer.nextToken(); t.getType() != Token.EOF; t = lexer.nextToken()) {
            if (t.getChannel() == Token.DEFAULT_CHANNEL) {
                // names is indexed by token type, so it must be the token-name table of the
                // grammar the lexer was built from.
                result.append(result.length() > 0 ? " " : "").append(names[t.getType()]);
            }
        }
        return result.toString();
    }
}

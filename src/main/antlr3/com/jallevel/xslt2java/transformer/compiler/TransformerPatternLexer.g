/*
 * Lexer for the .txform pattern language read by TransformerPatternCompiler. Token numbers come
 * from TransformerPattern.tokens. Keywords are spelled like the pattern and expression classes
 * (FunctionCall, StringCast, Count, ...); the type words string, number, integer, boolean and
 * date are keywords only right after '<', so patterns can name the XPath functions string(),
 * number() and boolean().
 */
lexer grammar TransformerPatternLexer;

options {
    tokenVocab = TransformerPattern;
}

@header {
package com.jallevel.xslt2java.transformer.compiler;

import java.util.HashMap;
import java.util.Map;
}

@members {
    private static final Map<String, Integer> KEYWORDS = new HashMap<String, Integer>();
    private static final Map<String, Integer> TYPES = new HashMap<String, Integer>();

    static {
        KEYWORDS.put("FunctionCall", KW_FUNCTION_CALL);
        KEYWORDS.put("Equals", KW_EQUALS);
        KEYWORDS.put("StringLiteral", KW_STRING_LITERAL);
        KEYWORDS.put("IntegerLiteral", KW_INTEGER_LITERAL);
        KEYWORDS.put("NumberComparison", KW_NUMBER_COMPARISON);
        KEYWORDS.put("MethodCall", KW_METHOD_CALL);
        KEYWORDS.put("StringCast", KW_STRING_CAST);
        KEYWORDS.put("BooleanCast", KW_BOOLEAN_CAST);
        KEYWORDS.put("NumberCast", KW_NUMBER_CAST);
        KEYWORDS.put("IntegerCast", KW_INTEGER_CAST);
        KEYWORDS.put("ContextNodeValue", KW_CONTEXT_ELEMENT_VALUE);
        KEYWORDS.put("Concat", KW_CONCAT);
        KEYWORDS.put("Count", KW_COUNT);
        KEYWORDS.put("Sum", KW_SUM);
        KEYWORDS.put("BinaryOp", KW_BINARY_OP);
        KEYWORDS.put("UnaryOp", KW_UNARY_OP);
        KEYWORDS.put("Position", KW_POSTITION);
        KEYWORDS.put("Eval", KW_EVAL);
        KEYWORDS.put("debug", KW_DEBUG);
        TYPES.put("string", KW_STRING);
        TYPES.put("number", KW_NUMBER);
        TYPES.put("integer", KW_INTEGER);
        TYPES.put("boolean", KW_BOOLEAN);
        TYPES.put("date", KW_DATE);
    }

    /** Type of the last token on the default channel; 0 before the first one. */
    private int previousType = 0;

    @Override
    public Token nextToken() {
        Token token = super.nextToken();
        if (token.getChannel() == Token.DEFAULT_CHANNEL) {
            previousType = token.getType();
        }
        return token;
    }

    private int idType(String text) {
        Integer type = previousType == LT ? TYPES.get(text) : null;
        if (type == null) {
            type = KEYWORDS.get(text);
        }
        return type != null ? type : ID;
    }
}

LEFT_BRACE : '{' ;
RIGHT_BRACE : '}' ;
COMMA : ',' ;
LT : '<' ;
GT : '>' ;
PLUS : '+' ;
MINUS : '-' ;
TRANSFORM_TO : '->' ;
NOT : '!' ;
DOT : '.' ;
LEFT_PAREN : '(' ;
RIGHT_PAREN : ')' ;
WILD : '*' ;
DOLLAR : '$' ;
INTEGER : ('0'..'9')+ ;

// the text keeps its double quotes
STRING : '"' ('\\' . | ~('"' | '\\'))* '"' ;

// a '-' belongs to the name unless it starts '->'
ID : ('a'..'z' | 'A'..'Z' | '_') ('a'..'z' | 'A'..'Z' | '0'..'9' | '_' | { input.LA(2) != '>' }?=> '-')*
     { $type = idType($text); }
   ;

WS : (' ' | '\t' | '\r' | '\n')+ { $channel = HIDDEN; } ;

SL_COMMENT : '//' ~('\r' | '\n')* { $channel = HIDDEN; } ;

/*
 * Lexer for the XPath subset read by XPathParser. Token numbers come from XPath.tokens, the
 * numbers the parser already uses. A name is an operator, an axis or a node type only where
 * XPath 1.0 (section 3.7) says so; otherwise it is an NCNAME, so element names such as text or
 * child stay names.
 */
lexer grammar XPathLexer;

options {
    tokenVocab = XPath;
}

@header {
package com.jallevel.xslt2java;

import java.util.HashMap;
import java.util.Map;
}

@members {
    private static final Map<String, Integer> AXES = new HashMap<String, Integer>();
    private static final Map<String, Integer> NODE_TYPES = new HashMap<String, Integer>();
    private static final Map<String, Integer> OPERATORS = new HashMap<String, Integer>();

    static {
        AXES.put("ancestor", AXIS_ANCESTOR);
        AXES.put("ancestor-or-self", AXIS_ANCESTOR_OR_SELF);
        AXES.put("attribute", AXIS_ATTRIBUTE);
        AXES.put("child", AXIS_CHILD);
        AXES.put("descendant", AXIS_DESCENDANT);
        AXES.put("descendant-or-self", AXIS_DESCENDANT_OR_SELF);
        AXES.put("following", AXIS_FOLLOWING);
        AXES.put("following-sibling", AXIS_FOLLOWING_SIBLING);
        AXES.put("namespace", AXIS_NAMESPACE);
        AXES.put("parent", AXIS_PARENT);
        AXES.put("preceding", AXIS_PRECEDING);
        AXES.put("preceding-sibling", AXIS_PRECEDING_SIBLING);
        AXES.put("self", AXIS_SELF);
        NODE_TYPES.put("comment", NODE_TYPE_COMMENT);
        NODE_TYPES.put("node", NODE_TYPE_NODE);
        NODE_TYPES.put("processing-instruction", NODE_TYPE_PROCESSING_INSTRUCTION);
        NODE_TYPES.put("text", NODE_TYPE_TEXT);
        NODE_TYPES.put("current", KW_CURRENT);
        NODE_TYPES.put("not", KW_NOT);
        OPERATORS.put("and", KW_AND);
        OPERATORS.put("or", KW_OR);
        OPERATORS.put("div", KW_DIV);
        OPERATORS.put("mod", KW_MOD);
    }

    /** Type of the last token on the default channel; 0 before the first one. */
    private int previousType = 0;
    /** Whether the last STAR was a multiply operator rather than a wildcard. */
    private boolean multiplyStar = false;

    @Override
    public Token nextToken() {
        Token token = super.nextToken();
        if (token.getChannel() == Token.DEFAULT_CHANNEL) {
            previousType = token.getType();
        }
        return token;
    }

    /**
     * True when there is a preceding token and it is not @ :: ( [ , or an operator, the place
     * where XPath reads * as multiply and a name as an operator name.
     */
    private boolean operatorPosition() {
        switch (previousType) {
            case 0: case AT: case DOUBLE_COLON: case COLON: case OPEN_PAREN: case LSQUARE: case COMMA:
            case KW_AND: case KW_OR: case KW_DIV: case KW_MOD: case SLASH: case SLASHSLASH: case PIPE:
            case PLUS: case HYPHEN: case EQUALS: case NOT_EQUALS: case LT: case LTE: case GT: case GTE:
                return false;
            case STAR:
                return !multiplyStar;
            default:
                return true;
        }
    }

    private int nameType(String name) {
        if (previousType == COLON || (input.LA(1) == ':' && input.LA(2) != ':')) {
            return NCNAME;
        }
        if (operatorPosition() && OPERATORS.containsKey(name)) {
            return OPERATORS.get(name);
        }
        int i = 1;
        while (input.LA(i) == ' ' || input.LA(i) == '\t' || input.LA(i) == '\r' || input.LA(i) == '\n') {
            i++;
        }
        Integer type = null;
        if (input.LA(i) == ':' && input.LA(i + 1) == ':') {
            type = AXES.get(name);
        } else if (input.LA(i) == '(') {
            type = NODE_TYPES.get(name);
        }
        return type != null ? type : NCNAME;
    }
}

AT : '@' ;
BACKSLASH : '\\' ;
CLOSE_PAREN : ')' ;
COLON : ':' ;
DOUBLE_COLON : '::' ;
COMMA : ',' ;
DIGIT : ('0'..'9')+ ;
DOLLAR : '$' ;
DOT : '.' ;
DOTDOT : '..' ;
EQUALS : '=' ;
NOT_EQUALS : '!=' ;
GT : '>' ;
GTE : '>=' ;
LT : '<' ;
LTE : '<=' ;
HYPHEN : '-' ;
PLUS : '+' ;
LSQUARE : '[' ;
RSQUARE : ']' ;
OPEN_PAREN : '(' ;
PIPE : '|' ;
SLASH : '/' ;
SLASHSLASH : '//' ;
STAR : '*' { multiplyStar = operatorPosition(); } ;

// delimiters kept; XPath 1.0 literals have no escapes
STRINGLITERAL : '"' (~'"')* '"' | '\'' (~'\'')* '\'' ;

WS : (' ' | '\t' | '\r' | '\n')+ { $channel = HIDDEN; } ;

NCNAME : NameStartChar NameChar* { $type = nameType($text); } ;

fragment NameStartChar
    : 'A'..'Z' | '_' | 'a'..'z' | '\u00C0'..'\u00D6' | '\u00D8'..'\u00F6' | '\u00F8'..'\u02FF'
    | '\u0370'..'\u037D' | '\u037F'..'\u1FFF' | '\u200C'..'\u200D' | '\u2070'..'\u218F'
    | '\u2C00'..'\u2FEF' | '\u3001'..'\uD7FF' | '\uF900'..'\uFDCF' | '\uFDF0'..'\uFFFD'
    ;

fragment NameChar
    : NameStartChar | '-' | '.' | '0'..'9' | '\u00B7' | '\u0300'..'\u036F' | '\u203F'..'\u2040'
    ;

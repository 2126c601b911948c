/*
 * Turns a stream of XPath-style tokens into a tree of Expression objects by recursive descent on
 * the ANTLR runtime, with location paths built as LocationPath step lists. parseExpression is the
 * entry point: it copies the TranslationContext's location path catalog into a field, and the
 * rules below pass that catalog to the nodes they build. Each rule calls the next tighter-binding
 * rule, from or, and, equality, relational, additive, multiplicative and unary down to union,
 * path, filter and primary expressions, and folds repeated operators into left-nested binary
 * nodes. Ambiguous starts, such as a name that may begin either a function call or a name test,
 * are settled by token lookahead and by trial parses. These trial parses run with the shared
 * state's backtracking counter raised, and no nodes are built while they run. A syntax error is
 * caught in the rule that meets it, reported and recovered from, and that rule then returns
 * whatever it had built, which can be null.
 */
package com.jallevel.xslt2java;

import com.jallevel.xslt2java.expression.ContextNodeValue;
import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.FunctionCall;
import com.jallevel.xslt2java.expression.IntegerLiteral;
import com.jallevel.xslt2java.expression.LocationPathExpression;
import com.jallevel.xslt2java.expression.NumberLiteral;
import com.jallevel.xslt2java.expression.ParenthesizedExpression;
import com.jallevel.xslt2java.expression.StringLiteral;
import com.jallevel.xslt2java.expression.TextExpression;
import com.jallevel.xslt2java.expression.UnaryExpression;
import com.jallevel.xslt2java.expression.binary.AdditiveExpression;
import com.jallevel.xslt2java.expression.binary.BooleanBinaryExpression;
import com.jallevel.xslt2java.expression.binary.ComparisonExpression;
import com.jallevel.xslt2java.expression.binary.EqualsExpression;
import com.jallevel.xslt2java.expression.binary.MultiplicativeExpression;
import com.jallevel.xslt2java.expression.binary.NotEqualsExpression;
import com.jallevel.xslt2java.expression.binary.UnionExpression;
import com.jallevel.xslt2java.xpath.Axis;
import com.jallevel.xslt2java.xpath.ChildElementsStep;
import com.jallevel.xslt2java.xpath.ElementStep;
import com.jallevel.xslt2java.xpath.LocationPath;
import com.jallevel.xslt2java.xpath.LocationPathStep;
import com.jallevel.xslt2java.xpath.ParentElementStep;
import com.jallevel.xslt2java.xpath.RootStep;
import com.jallevel.xslt2java.xpath.SelfNodeStep;
import com.jallevel.xslt2java.xpath.TextNodeTest;
import com.jallevel.xslt2java.xpath.XSLTCurrentStep;

import java.util.ArrayList;
import java.util.List;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.EarlyExitException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.Parser;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;

/**
 * An instance keeps a read position in its token stream, the shared recognizer state and the
 * catalog from the last parseExpression call. Every rule method reads and advances the same input
 * and state, so rules depend on being called in the nested order the parse drives, and on each
 * pushFollow being paired with a state._fsp-- pop.
 */
public class XPathParser extends Parser {
    /**
     * Each entry's index equals the token type constant of the same name below. For example, index
     * 4 is "AT" and AT is 4, and index 60 is "AXIS_SELF" and AXIS_SELF is 60. Entries 0 to 3 are
     * the runtime's reserved types. getTokenNames returns this array so that error messages can
     * name tokens instead of showing bare numbers.
     */
    public static final String[] tokenNames = new String[]{"<invalid>", "<EOR>", "<DOWN>", "<UP>", "AT", "AXIS_ANCESTOR", "AXIS_ANCESTOR_OR_SELF", "AXIS_ATTRIBUTE", "AXIS_CHILD", "AXIS_DESCENDANT", "AXIS_DESCENDANT_OR_SELF", "AXIS_FOLLOWING", "AXIS_FOLLOWING_SIBLING", "AXIS_NAMESPACE", "AXIS_PARENT", "AXIS_PRECEDING", "AXIS_PRECEDING_SIBLING", "BACKSLASH", "CLOSE_PAREN", "COLON", "COMMA", "DIGIT", "DOLLAR", "DOT", "DOTDOT", "DOUBLE_COLON", "EQUALS", "GT", "GTE", "HYPHEN", "KW_AND", "KW_CURRENT", "KW_DIV", "KW_ELSE", "KW_IF", "KW_IN", "KW_MOD", "KW_NOT", "KW_OR", "KW_SATISFIES", "KW_SOME", "KW_THEN", "LSQUARE", "LT", "LTE", "NCNAME", "NODE_TYPE_COMMENT", "NODE_TYPE_NODE", "NODE_TYPE_PROCESSING_INSTRUCTION", "NODE_TYPE_TEXT", "NOT_EQUALS", "OPEN_PAREN", "PIPE", "PLUS", "RSQUARE", "SLASH", "SLASHSLASH", "STAR", "STRINGLITERAL", "WS", "AXIS_SELF"};
    /**
     * LA returns -1 once lookahead runs past the last token, which is why the follow-set tests in
     * pathExpression, number and qName accept -1 as a valid next token.
     */
    public static final int EOF = -1;
    /**
     * The rule methods compare LA results against these values written as plain literals, for
     * example 38 for KW_OR and 55 for SLASH, not against the constant names. Renumbering any token
     * therefore means updating every literal test that uses it, as well as the tokenNames array.
     */
    public static final int AT = 4;
    public static final int AXIS_ANCESTOR = 5;
    public static final int AXIS_ANCESTOR_OR_SELF = 6;
    public static final int AXIS_ATTRIBUTE = 7;
    public static final int AXIS_CHILD = 8;
    public static final int AXIS_DESCENDANT = 9;
    public static final int AXIS_DESCENDANT_OR_SELF = 10;
    public static final int AXIS_FOLLOWING = 11;
    public static final int AXIS_FOLLOWING_SIBLING = 12;
    public static final int AXIS_NAMESPACE = 13;
    public static final int AXIS_PARENT = 14;
    public static final int AXIS_PRECEDING = 15;
    public static final int AXIS_PRECEDING_SIBLING = 16;
    public static final int BACKSLASH = 17;
    public static final int CLOSE_PAREN = 18;
    public static final int COLON = 19;
    public static final int COMMA = 20;
    public static final int DIGIT = 21;
    public static final int DOLLAR = 22;
    public static final int DOT = 23;
    public static final int DOTDOT = 24;
    public static final int DOUBLE_COLON = 25;
    public static final int EQUALS = 26;
    public static final int GT = 27;
    public static final int GTE = 28;
    public static final int HYPHEN = 29;
    public static final int KW_AND = 30;
    public static final int KW_CURRENT = 31;
    public static final int KW_DIV = 32;
    public static final int KW_ELSE = 33;
    public static final int KW_IF = 34;
    public static final int KW_IN = 35;
    public static final int KW_MOD = 36;
    public static final int KW_NOT = 37;
    public static final int KW_OR = 38;
    public static final int KW_SATISFIES = 39;
    public static final int KW_SOME = 40;
    public static final int KW_THEN = 41;
    public static final int LSQUARE = 42;
    public static final int LT = 43;
    public static final int LTE = 44;
    public static final int NCNAME = 45;
    public static final int NODE_TYPE_COMMENT = 46;
    public static final int NODE_TYPE_NODE = 47;
    public static final int NODE_TYPE_PROCESSING_INSTRUCTION = 48;
    public static final int NODE_TYPE_TEXT = 49;
    public static final int NOT_EQUALS = 50;
    public static final int OPEN_PAREN = 51;
    public static final int PIPE = 52;
    public static final int PLUS = 53;
    public static final int RSQUARE = 54;
    public static final int SLASH = 55;
    public static final int SLASHSLASH = 56;
    public static final int STAR = 57;
    public static final int STRINGLITERAL = 58;
    public static final int WS = 59;
    public static final int AXIS_SELF = 60;
    /**
     * Each FOLLOW set is pushed with pushFollow right before the sub-rule named in it is called,
     * and it is popped by state._fsp-- right after that call returns. The runtime's recover and
     * single-token recovery read this stack to choose which tokens may follow, so every push needs
     * its matching pop even on the success path.
     */
    public static final BitSet FOLLOW_expression_in_parseExpression69 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_orExpression_in_expression90 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_andExpression_in_orExpression111 = new BitSet(new long[]{274877906946L});
    public static final BitSet FOLLOW_KW_OR_in_orExpression116 = new BitSet(new long[]{1624638521352519664L});
    public static final BitSet FOLLOW_andExpression_in_orExpression122 = new BitSet(new long[]{274877906946L});
    public static final BitSet FOLLOW_equalityExpression_in_andExpression147 = new BitSet(new long[]{1073741826});
    public static final BitSet FOLLOW_KW_AND_in_andExpression152 = new BitSet(new long[]{1624638521352519664L});
    public static final BitSet FOLLOW_equalityExpression_in_andExpression158 = new BitSet(new long[]{1073741826});
    public static final BitSet FOLLOW_relationalExpression_in_equalityExpression186 = new BitSet(new long[]{1125899973951490L});
    public static final BitSet FOLLOW_EQUALS_in_equalityExpression192 = new BitSet(new long[]{1624638521352519664L});
    public static final BitSet FOLLOW_NOT_EQUALS_in_equalityExpression195 = new BitSet(new long[]{1624638521352519664L});
    public static final BitSet FOLLOW_relationalExpression_in_equalityExpression207 = new BitSet(new long[]{1125899973951490L});
    public static final BitSet FOLLOW_additiveExpression_in_relationalExpression237 = new BitSet(new long[]{26388681719810L});
    public static final BitSet FOLLOW_LT_in_relationalExpression245 = new BitSet(new long[]{1624638521352519664L});
    public static final BitSet FOLLOW_GT_in_relationalExpression250 = new BitSet(new long[]{1624638521352519664L});
    public static final BitSet FOLLOW_LTE_in_relationalExpression254 = new BitSet(new long[]{1624638521352519664L});
    public static final BitSet FOLLOW_GTE_in_relationalExpression259 = new BitSet(new long[]{1624638521352519664L});
    public static final BitSet FOLLOW_additiveExpression_in_relationalExpression272 = new BitSet(new long[]{26388681719810L});
    public static final BitSet FOLLOW_multiplicativeExpression_in_additiveExpression302 = new BitSet(new long[]{9007199791611906L});
    public static final BitSet FOLLOW_PLUS_in_additiveExpression311 = new BitSet(new long[]{1624638521352519664L});
    public static final BitSet FOLLOW_HYPHEN_in_additiveExpression315 = new BitSet(new long[]{1624638521352519664L});
    public static final BitSet FOLLOW_multiplicativeExpression_in_additiveExpression328 = new BitSet(new long[]{9007199791611906L});
    public static final BitSet FOLLOW_unaryExpression_in_multiplicativeExpression356 = new BitSet(new long[]{144115261090299906L});
    public static final BitSet FOLLOW_STAR_in_multiplicativeExpression364 = new BitSet(new long[]{1624638521352519664L});
    public static final BitSet FOLLOW_KW_DIV_in_multiplicativeExpression368 = new BitSet(new long[]{1624638521352519664L});
    public static final BitSet FOLLOW_KW_MOD_in_multiplicativeExpression372 = new BitSet(new long[]{1624638521352519664L});
    public static final BitSet FOLLOW_unaryExpression_in_multiplicativeExpression384 = new BitSet(new long[]{144115261090299906L});
    public static final BitSet FOLLOW_unionExpression_in_unaryExpression407 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_HYPHEN_in_unaryExpression414 = new BitSet(new long[]{1624638521352519664L});
    public static final BitSet FOLLOW_unaryExpression_in_unaryExpression420 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_KW_NOT_in_unaryExpression427 = new BitSet(new long[]{2251799813685248L});
    public static final BitSet FOLLOW_OPEN_PAREN_in_unaryExpression429 = new BitSet(new long[]{1624638521352519664L});
    public static final BitSet FOLLOW_expression_in_unaryExpression435 = new BitSet(new long[]{262144});
    public static final BitSet FOLLOW_CLOSE_PAREN_in_unaryExpression437 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_pathExpression_in_unionExpression459 = new BitSet(new long[]{4503599627370498L});
    public static final BitSet FOLLOW_PIPE_in_unionExpression464 = new BitSet(new long[]{1624638383376695280L});
    public static final BitSet FOLLOW_pathExpression_in_unionExpression470 = new BitSet(new long[]{4503599627370498L});
    public static final BitSet FOLLOW_filterExpression_in_pathExpression499 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_locationPath_in_pathExpression510 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_primaryExpression_in_filterExpression532 = new BitSet(new long[]{290521758394482690L});
    public static final BitSet FOLLOW_predicate_in_filterExpression541 = new BitSet(new long[]{290517360347971586L});
    public static final BitSet FOLLOW_OPEN_PAREN_in_primaryExpression562 = new BitSet(new long[]{1624638521352519664L});
    public static final BitSet FOLLOW_expression_in_primaryExpression568 = new BitSet(new long[]{262144});
    public static final BitSet FOLLOW_CLOSE_PAREN_in_primaryExpression570 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_STRINGLITERAL_in_primaryExpression577 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_number_in_primaryExpression588 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_functionCall_in_primaryExpression599 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_digits_in_number625 = new BitSet(new long[]{8388610});
    public static final BitSet FOLLOW_DOT_in_number637 = new BitSet(new long[]{2097154});
    public static final BitSet FOLLOW_digits_in_number653 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_DOT_in_number665 = new BitSet(new long[]{2097152});
    public static final BitSet FOLLOW_digits_in_number671 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_DIGIT_in_digits691 = new BitSet(new long[]{2097154});
    public static final BitSet FOLLOW_functionName_in_functionCall720 = new BitSet(new long[]{2251799813685248L});
    public static final BitSet FOLLOW_OPEN_PAREN_in_functionCall725 = new BitSet(new long[]{1624638521352781808L});
    public static final BitSet FOLLOW_argument_in_functionCall733 = new BitSet(new long[]{1310720});
    public static final BitSet FOLLOW_COMMA_in_functionCall741 = new BitSet(new long[]{1624638521352519664L});
    public static final BitSet FOLLOW_argument_in_functionCall747 = new BitSet(new long[]{1310720});
    public static final BitSet FOLLOW_CLOSE_PAREN_in_functionCall755 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_expression_in_argument781 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_qName_in_functionName803 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_relativeLocationPath_in_locationPath825 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_absoluteLocationPath_in_locationPath838 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_SLASH_in_absoluteLocationPath855 = new BitSet(new long[]{1298127410390237168L});
    public static final BitSet FOLLOW_relativeLocationPath_in_absoluteLocationPath863 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_step_in_relativeLocationPath884 = new BitSet(new long[]{36028797018963970L});
    public static final BitSet FOLLOW_SLASH_in_relativeLocationPath889 = new BitSet(new long[]{1298127410390237168L});
    public static final BitSet FOLLOW_step_in_relativeLocationPath895 = new BitSet(new long[]{36028797018963970L});
    public static final BitSet FOLLOW_AXIS_CHILD_in_step915 = new BitSet(new long[]{33554432});
    public static final BitSet FOLLOW_DOUBLE_COLON_in_step917 = new BitSet(new long[]{144115188075855872L});
    public static final BitSet FOLLOW_STAR_in_step919 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_axisSpecifier_in_step934 = new BitSet(new long[]{1090715534753792L});
    public static final BitSet FOLLOW_nodeTest_in_step942 = new BitSet(new long[]{4398046511106L});
    public static final BitSet FOLLOW_predicate_in_step951 = new BitSet(new long[]{4398046511106L});
    public static final BitSet FOLLOW_abbreviatedStep_in_step966 = new BitSet(new long[]{4398046511106L});
    public static final BitSet FOLLOW_predicate_in_step975 = new BitSet(new long[]{4398046511106L});
    public static final BitSet FOLLOW_KW_CURRENT_in_step985 = new BitSet(new long[]{2251799813685248L});
    public static final BitSet FOLLOW_OPEN_PAREN_in_step987 = new BitSet(new long[]{262144});
    public static final BitSet FOLLOW_CLOSE_PAREN_in_step989 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_DOTDOT_in_abbreviatedStep1007 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_DOT_in_abbreviatedStep1015 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_STAR_in_abbreviatedStep1023 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_LSQUARE_in_predicate1040 = new BitSet(new long[]{1624638521352519664L});
    public static final BitSet FOLLOW_predicateExpr_in_predicate1044 = new BitSet(new long[]{18014398509481984L});
    public static final BitSet FOLLOW_RSQUARE_in_predicate1048 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_expression_in_predicateExpr1067 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_nameTest_in_nodeTest1088 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_nodeType_in_nodeTest1099 = new BitSet(new long[]{2251799813685248L});
    public static final BitSet FOLLOW_OPEN_PAREN_in_nodeTest1101 = new BitSet(new long[]{262144});
    public static final BitSet FOLLOW_CLOSE_PAREN_in_nodeTest1103 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_NODE_TYPE_COMMENT_in_nodeType1121 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_NODE_TYPE_TEXT_in_nodeType1126 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_NODE_TYPE_PROCESSING_INSTRUCTION_in_nodeType1133 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_NODE_TYPE_NODE_in_nodeType1138 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_qName_in_nameTest1157 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_prefixedName_in_qName1177 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_unprefixedName_in_qName1188 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_prefix_in_prefixedName1209 = new BitSet(new long[]{524288});
    public static final BitSet FOLLOW_COLON_in_prefixedName1211 = new BitSet(new long[]{35184372088832L});
    public static final BitSet FOLLOW_localPart_in_prefixedName1217 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_localPart_in_unprefixedName1238 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_NCNAME_in_prefix1255 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_NCNAME_in_localPart1273 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_axisName_in_axisSpecifier1295 = new BitSet(new long[]{33554432});
    public static final BitSet FOLLOW_DOUBLE_COLON_in_axisSpecifier1297 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_abbreviatedAxisSpecifier_in_axisSpecifier1308 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_AT_in_abbreviatedAxisSpecifier1325 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_AXIS_ANCESTOR_in_axisName1342 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_AXIS_ANCESTOR_OR_SELF_in_axisName1347 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_AXIS_ATTRIBUTE_in_axisName1352 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_AXIS_CHILD_in_axisName1357 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_AXIS_DESCENDANT_in_axisName1362 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_AXIS_DESCENDANT_OR_SELF_in_axisName1367 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_AXIS_FOLLOWING_in_axisName1372 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_AXIS_FOLLOWING_SIBLING_in_axisName1377 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_AXIS_NAMESPACE_in_axisName1382 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_AXIS_PARENT_in_axisName1387 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_AXIS_PRECEDING_in_axisName1392 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_AXIS_PRECEDING_SIBLING_in_axisName1397 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_AXIS_SELF_in_axisName1404 = new BitSet(new long[]{2});
    /**
     * These follow sets are used only inside the synpred fragment methods at the end of the class,
     * which run their sub-rules as trial parses.
     */
    public static final BitSet FOLLOW_filterExpression_in_synpred17_XPathParser490 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_digits_in_synpred23_XPathParser653 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_DOT_in_synpred24_XPathParser637 = new BitSet(new long[]{2097154});
    public static final BitSet FOLLOW_digits_in_synpred24_XPathParser653 = new BitSet(new long[]{2});
    public static final BitSet FOLLOW_DIGIT_in_synpred26_XPathParser691 = new BitSet(new long[]{2});
    /**
     * Stays null until parseExpression copies it from the TranslationContext. expression,
     * multiplicativeExpression and pathExpression hand it to the nodes they create, so calling
     * those rules directly without first going through parseExpression gives those nodes a null
     * catalog.
     */
    SimpleLocationPathCatalog locationPathCatalog = null;

    /**
     * Starts with a fresh RecognizerSharedState, so the follow stack, backtracking depth and
     * failure flag begin empty.
     */
    public XPathParser(TokenStream input) {
        this(input, new RecognizerSharedState());
    }

    /**
     * Lets the caller supply the RecognizerSharedState that holds the follow stack, the
     * backtracking counter and the failed flag that every rule here reads and updates.
     */
    public XPathParser(TokenStream input, RecognizerSharedState state) {
        super(input, state);
    }

    /**
     * Used by the runtime when it formats error messages, to turn a token type into its name.
     */
    public String[] getTokenNames() {
        return tokenNames;
    }

    /**
     * Returns a fixed path string that the runtime may show in error reports. Nothing in this
     * class reads it.
     */
    @Override
    public String getGrammarFileName() {
        return "/Users/builder/development/sample/sample-validator/rim/xsltToJava/src/main/java/com/jallevel/xslt2java/XPathParser.g";
    }

    /**
     * This parser has no delegate parsers, so it returns a new empty array on each call.
     */
    public Parser[] getDelegates() {
        return new Parser[0];
    }

    /**
     * Parses one whole expression and returns its root node, or null if an error was caught before
     * a node was built. It returns after the longest expression it can read, and any tokens after
     * that expression are left in the stream and not checked here.
     */
    public final Expression parseExpression(TranslationContext translationContext) throws RecognitionException {
        Expression e = null;
        Expression ex = null;
        // The catalog has to be stored before expression() runs, because nodes built deeper in the
        // parse read this field at construction time.
        this.locationPathCatalog = translationContext.locationPathCatalog;
        try {
            try {
                // This push is popped on the next line whether or not the call succeeded, which
                // keeps the follow stack balanced for later recovery.
                pushFollow(FOLLOW_expression_in_parseExpression69);
                ex = expression();
                this.state._fsp--;
                if (!this.state.failed) {
                    // Nodes are only kept when no trial parse is in progress. At backtracking
                    // depth zero this is the real parse, so ex becomes the result.
                    if (this.state.backtracking == 0) {
                        e = ex;
                    }
                }
            } catch (RecognitionException re) {
                // reportError reports the problem and recover skips tokens using the follow stack.
                // The method then returns e, which is still null because the assignment above was
                // never reached.
                reportError(re);
                recover(this.input, re);
            }
            return e;
        } finally {
        }
    }

    /**
     * Wraps orExpression, the loosest-binding rule, and attaches the catalog to the root it
     * returns. parseExpression calls it, and so do the parenthesised form of primaryExpression,
     * not(...), each function argument and each predicate, so the root of every nested
     * sub-expression gets the catalog as well as the top one.
     */
    public final Expression expression() throws RecognitionException {
        Expression e = null;
        Expression ex = null;
        try {
            try {
                pushFollow(FOLLOW_orExpression_in_expression90);
                ex = orExpression();
                this.state._fsp--;
                if (!this.state.failed) {
                    if (this.state.backtracking == 0) {
                        e = ex;
                        // Only the root of this sub-expression is given the catalog here. Operand
                        // nodes get it either from multiplicativeExpression or from the
                        // constructors in pathExpression that take it directly.
                        e.setLocationPathCatalog(this.locationPathCatalog);
                    }
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
            }
            return e;
        } finally {
        }
    }

    /**
     * Builds a left-nested chain of "||" nodes from one or more and-expressions. For example, "a
     * or b or c" becomes BooleanBinaryExpression("||", BooleanBinaryExpression("||", a, b), c).
     * Because each operand is parsed by andExpression first, "and" binds tighter than "or".
     */
    public final Expression orExpression() throws RecognitionException {
        Expression e = null;
        Expression ae = null;
        Expression rhs = null;
        try {
            try {
                pushFollow(FOLLOW_andExpression_in_orExpression111);
                ae = andExpression();
                this.state._fsp--;
                // state.failed is only set while backtracking, so this early return makes the
                // caller's trial parse fail as well instead of going on with half-built input.
                if (this.state.failed) {
                    return e;
                }
                if (this.state.backtracking == 0) {
                    e = ae;
                }
                // Keeps consuming "or" operands while the next token is KW_OR (38). Any other
                // token ends the chain and is left for an enclosing rule.
                while (true) {
                    int alt1 = 2;
                    if (this.input.LA(1) == 38) {
                        alt1 = 1;
                    }
                    switch (alt1) {
                        case 1:
                            match(this.input, 38, FOLLOW_KW_OR_in_orExpression116);
                            if (this.state.failed) {
                                return e;
                            }
                            pushFollow(FOLLOW_andExpression_in_orExpression122);
                            rhs = andExpression();
                            this.state._fsp--;
                            if (this.state.failed) {
                                return e;
                            }
                            if (this.state.backtracking == 0) {
                                // The operator is passed as the Java-style string "||". The left
                                // side is the chain built so far, and that is what makes the chain
                                // left-associative.
                                e = new BooleanBinaryExpression("||", e, rhs);
                            }
                            continue;
                        default:
                            return e;
                    }
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
                return e;
            }
        } finally {
        }
    }

    /**
     * Builds a left-nested chain of "&&" nodes from equality expressions. In "a or b and c",
     * orExpression parses a, then calls this rule for the second operand, which consumes "b and c"
     * whole, so the result is or(a, and(b, c)).
     */
    public final Expression andExpression() throws RecognitionException {
        Expression e = null;
        Expression eq = null;
        Expression rhs = null;
        try {
            try {
                pushFollow(FOLLOW_equalityExpression_in_andExpression147);
                eq = equalityExpression();
                this.state._fsp--;
                if (this.state.failed) {
                    return e;
                }
                if (this.state.backtracking == 0) {
                    e = eq;
                }
                while (true) {
                    int alt2 = 2;
                    // 30 is KW_AND. Each extra "and" operand is parsed by equalityExpression, so
                    // comparisons inside it bind tighter.
                    if (this.input.LA(1) == 30) {
                        alt2 = 1;
                    }
                    switch (alt2) {
                        case 1:
                            match(this.input, 30, FOLLOW_KW_AND_in_andExpression152);
                            if (this.state.failed) {
                                return e;
                            }
                            pushFollow(FOLLOW_equalityExpression_in_andExpression158);
                            rhs = equalityExpression();
                            this.state._fsp--;
                            if (this.state.failed) {
                                return e;
                            }
                            if (this.state.backtracking == 0) {
                                // Each new node wraps the previous result, so "a and b and c"
                                // becomes and(and(a, b), c).
                                e = new BooleanBinaryExpression("&&", e, rhs);
                            }
                            continue;
                        default:
                            return e;
                    }
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
                return e;
            }
        } finally {
        }
    }

    /**
     * Folds "=" and "!=" into left-nested EqualsExpression and NotEqualsExpression nodes over
     * relational operands. For example, "a = b != c" becomes
     * NotEqualsExpression(EqualsExpression(a, b), c), because the loop always uses the current
     * result as the left operand.
     */
    public final Expression equalityExpression() throws RecognitionException {
        Expression e = null;
        Expression ex = null;
        Expression rhs = null;
        // Records which operator was just matched. Each branch sets it, so a "!=" earlier in the
        // chain does not carry over to a later "=".
        boolean not = false;
        try {
            try {
                pushFollow(FOLLOW_relationalExpression_in_equalityExpression186);
                ex = relationalExpression();
                this.state._fsp--;
                if (this.state.failed) {
                    return e;
                }
                if (this.state.backtracking == 0) {
                    e = ex;
                }
                while (true) {
                    int alt4 = 2;
                    int LA4_0 = this.input.LA(1);
                    // The loop only runs when the next token is EQUALS (26) or NOT_EQUALS (50).
                    if (LA4_0 == 26 || LA4_0 == 50) {
                        alt4 = 1;
                    }
                    switch (alt4) {
                        case 1:
                            // The outer test has already allowed only 26 or 50 through, so this
                            // inner choice only has to pick between those two operators.
                            int alt3 = 2;
                            int LA3_0 = this.input.LA(1);
                            if (LA3_0 == 26) {
                                alt3 = 1;
                            } else {
                                if (LA3_0 != 50) {
                                    if (this.state.backtracking > 0) {
                                        this.state.failed = true;
                                        return e;
                                    }
                                    NoViableAltException nvae = new NoViableAltException("", 3, 0, this.input);
                                    throw nvae;
                                }
                                alt3 = 2;
                            }
                            switch (alt3) {
                                case 1:
                                    match(this.input, 26, FOLLOW_EQUALS_in_equalityExpression192);
                                    if (this.state.failed) {
                                        return e;
                                    }
                                    if (this.state.backtracking == 0) {
                                        not = false;
                                    }
                                    break;
                                case 2:
                                    match(this.input, 50, FOLLOW_NOT_EQUALS_in_equalityExpression195);
                                    if (this.state.failed) {
                                        return e;
                                    }
                                    if (this.state.backtracking == 0) {
                                        not = true;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            pushFollow(FOLLOW_relationalExpression_in_equalityExpression207);
                            rhs = relationalExpression();
                            this.state._fsp--;
                            if (this.state.failed) {
                                return e;
                            }
                            if (this.state.backtracking == 0) {
                                if (not) {
                                    // The flag set by the operator branch picks the node class,
                                    // and the left side is the chain built so far.
                                    e = new NotEqualsExpression(e, rhs);
                                } else {
                                    e = new EqualsExpression(e, rhs);
                                }
                            }
                            continue;
                        default:
                            return e;
                    }
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
                return e;
            }
        } finally {
        }
    }

    /**
     * Folds "<", ">", "<=" and ">=" into left-nested ComparisonExpression nodes over additive
     * operands. For example, "a < b <= c" becomes ComparisonExpression("lte",
     * ComparisonExpression("lt", a, b), c).
     */
    public final Expression relationalExpression() throws RecognitionException {
        Expression e = null;
        Expression ex = null;
        Expression rhs = null;
        String op = null;
        try {
            try {
                pushFollow(FOLLOW_additiveExpression_in_relationalExpression237);
                ex = additiveExpression();
                this.state._fsp--;
                if (this.state.failed) {
                    return e;
                }
                if (this.state.backtracking == 0) {
                    e = ex;
                }
                while (true) {
                    int alt6 = 2;
                    int LA6_0 = this.input.LA(1);
                    // GT (27), GTE (28), LT (43) and LTE (44) fall in two ranges of two, so these
                    // two range tests cover all four comparison tokens.
                    if ((LA6_0 >= 27 && LA6_0 <= 28) || (LA6_0 >= 43 && LA6_0 <= 44)) {
                        alt6 = 1;
                    }
                    switch (alt6) {
                        case 1:
                            int alt5 = 4;
                            // Maps the token to a branch number. The branches then set op to "lt",
                            // "gt", "lte" or "gte", and that string is the only way
                            // ComparisonExpression learns which comparison was written.
                            switch (this.input.LA(1)) {
                                case 27:
                                    alt5 = 2;
                                    break;
                                case 28:
                                    alt5 = 4;
                                    break;
                                case 43:
                                    alt5 = 1;
                                    break;
                                case 44:
                                    alt5 = 3;
                                    break;
                                default:
                                    if (this.state.backtracking > 0) {
                                        this.state.failed = true;
                                        return e;
                                    }
                                    NoViableAltException nvae = new NoViableAltException("", 5, 0, this.input);
                                    throw nvae;
                            }
                            switch (alt5) {
                                case 1:
                                    match(this.input, 43, FOLLOW_LT_in_relationalExpression245);
                                    if (this.state.failed) {
                                        return e;
                                    }
                                    if (this.state.backtracking == 0) {
                                        op = "lt";
                                    }
                                    break;
                                case 2:
                                    match(this.input, 27, FOLLOW_GT_in_relationalExpression250);
                                    if (this.state.failed) {
                                        return e;
                                    }
                                    if (this.state.backtracking == 0) {
                                        op = "gt";
                                    }
                                    break;
                                case 3:
                                    match(this.input, 44, FOLLOW_LTE_in_relationalExpression254);
                                    if (this.state.failed) {
                                        return e;
                                    }
                                    if (this.state.backtracking == 0) {
                                        op = "lte";
                                    }
                                    break;
                                case 4:
                                    match(this.input, 28, FOLLOW_GTE_in_relationalExpression259);
                                    if (this.state.failed) {
                                        return e;
                                    }
                                    if (this.state.backtracking == 0) {
                                        op = "gte";
                                    }
                                    break;
                                default:
                                    break;
                            }
                            pushFollow(FOLLOW_additiveExpression_in_relationalExpression272);
                            rhs = additiveExpression();
                            this.state._fsp--;
                            if (this.state.failed) {
                                return e;
                            }
                            if (this.state.backtracking == 0) {
                                // op is always set in this pass, because a branch above either
                                // matched an operator or the method has already returned.
                                e = new ComparisonExpression(op, e, rhs);
                            }
                            continue;
                        default:
                            return e;
                    }
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
                return e;
            }
        } finally {
        }
    }

    /**
     * Folds "+" and "-" into left-nested additive nodes over multiplicative operands. A HYPHEN
     * seen here always follows a complete operand, so it is binary minus, while a HYPHEN at the
     * start of an operand goes to unaryExpression. For example, "1 - -2" parses 1 here, matches
     * the first HYPHEN as "subtract", and the second becomes UnaryExpression("minus", 2).
     */
    public final Expression additiveExpression() throws RecognitionException {
        Expression e = null;
        Expression ex = null;
        Expression rhs = null;
        String op = null;
        try {
            try {
                pushFollow(FOLLOW_multiplicativeExpression_in_additiveExpression302);
                ex = multiplicativeExpression();
                this.state._fsp--;
                if (this.state.failed) {
                    return e;
                }
                if (this.state.backtracking == 0) {
                    e = ex;
                }
                while (true) {
                    int alt8 = 2;
                    int LA8_0 = this.input.LA(1);
                    // HYPHEN is 29 and PLUS is 53.
                    if (LA8_0 == 29 || LA8_0 == 53) {
                        alt8 = 1;
                    }
                    switch (alt8) {
                        case 1:
                            int alt7 = 2;
                            int LA7_0 = this.input.LA(1);
                            if (LA7_0 == 53) {
                                alt7 = 1;
                            } else {
                                if (LA7_0 != 29) {
                                    if (this.state.backtracking > 0) {
                                        this.state.failed = true;
                                        return e;
                                    }
                                    NoViableAltException nvae = new NoViableAltException("", 7, 0, this.input);
                                    throw nvae;
                                }
                                alt7 = 2;
                            }
                            switch (alt7) {
                                case 1:
                                    match(this.input, 53, FOLLOW_PLUS_in_additiveExpression311);
                                    if (this.state.failed) {
                                        return e;
                                    }
                                    if (this.state.backtracking == 0) {
                                        op = "add";
                                    }
                                    break;
                                case 2:
                                    match(this.input, 29, FOLLOW_HYPHEN_in_additiveExpression315);
                                    if (this.state.failed) {
                                        return e;
                                    }
                                    if (this.state.backtracking == 0) {
                                        op = "subtract";
                                    }
                                    break;
                                default:
                                    break;
                            }
                            pushFollow(FOLLOW_multiplicativeExpression_in_additiveExpression328);
                            rhs = multiplicativeExpression();
                            this.state._fsp--;
                            if (this.state.failed) {
                                return e;
                            }
                            if (this.state.backtracking == 0) {
                                // The combined node comes from a static factory instead of a
                                // constructor, so the node class that is returned is decided in
                                // AdditiveExpression. Its arguments are the operator string "add"
                                // or "subtract", the chain built so far and the new operand.
                                e = AdditiveExpression.optimizeAdditiveExpression(op, e, rhs);
                            }
                            continue;
                        default:
                            return e;
                    }
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
                return e;
            }
        } finally {
        }
    }

    /**
     * Folds "*", "div" and "mod" into left-nested MultiplicativeExpression nodes over unary
     * operands. STAR only means multiplication here, after a complete operand. For example, in "2
     * * *" the first STAR is "multiply", and the second reaches unaryExpression as the start of an
     * operand, where it becomes a ChildElementsStep path.
     */
    public final Expression multiplicativeExpression() throws RecognitionException {
        Expression e = null;
        Expression ex = null;
        Expression rhs = null;
        String op = null;
        try {
            try {
                pushFollow(FOLLOW_unaryExpression_in_multiplicativeExpression356);
                ex = unaryExpression();
                this.state._fsp--;
                if (this.state.failed) {
                    return e;
                }
                if (this.state.backtracking == 0 && ex != null) {
                    e = ex;
                    // The catalog is also attached to each left operand here, in addition to the
                    // attachment made in expression(). A recovered operand is null and gets none.
                    e.setLocationPathCatalog(this.locationPathCatalog);
                }
                while (true) {
                    int alt10 = 2;
                    int LA10_0 = this.input.LA(1);
                    // KW_DIV is 32, KW_MOD is 36 and STAR is 57. Any other token ends the chain.
                    if (LA10_0 == 32 || LA10_0 == 36 || LA10_0 == 57) {
                        alt10 = 1;
                    }
                    switch (alt10) {
                        case 1:
                            int alt9 = 3;
                            // Maps each operator token to the op string set below: STAR to
                            // "multiply", KW_DIV to "divide" and KW_MOD to "mod".
                            switch (this.input.LA(1)) {
                                case 32:
                                    alt9 = 2;
                                    break;
                                case 36:
                                    alt9 = 3;
                                    break;
                                case 57:
                                    alt9 = 1;
                                    break;
                                default:
                                    if (this.state.backtracking > 0) {
                                        this.state.failed = true;
                                        return e;
                                    }
                                    NoViableAltException nvae = new NoViableAltException("", 9, 0, this.input);
                                    throw nvae;
                            }
                            switch (alt9) {
                                case 1:
                                    match(this.input, 57, FOLLOW_STAR_in_multiplicativeExpression364);
                                    if (this.state.failed) {
                                        return e;
                                    }
                                    if (this.state.backtracking == 0) {
                                        op = "multiply";
                                    }
                                    break;
                                case 2:
                                    match(this.input, 32, FOLLOW_KW_DIV_in_multiplicativeExpression368);
                                    if (this.state.failed) {
                                        return e;
                                    }
                                    if (this.state.backtracking == 0) {
                                        op = "divide";
                                    }
                                    break;
                                case 3:
                                    match(this.input, 36, FOLLOW_KW_MOD_in_multiplicativeExpression372);
                                    if (this.state.failed) {
                                        return e;
                                    }
                                    if (this.state.backtracking == 0) {
                                        op = "mod";
                                    }
                                    break;
                                default:
                                    break;
                            }
                            pushFollow(FOLLOW_unaryExpression_in_multiplicativeExpression384);
                            rhs = unaryExpression();
                            this.state._fsp--;
                            if (this.state.failed) {
                                return e;
                            }
                            if (this.state.backtracking == 0) {
                                // The node keeps the op string, the chain built so far as its left
                                // side and the new unary operand as its right side.
                                e = new MultiplicativeExpression(op, e, rhs);
                            }
                            continue;
                        default:
                            return e;
                    }
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
                return e;
            }
        } finally {
        }
    }

    /**
     * Picks among three forms by the first token. A token that can start a path or primary
     * expression leads to unionExpression, a HYPHEN leads to unary minus, and KW_NOT leads to the
     * not(...) form. Any other first token is a syntax error, or a failed trial while
     * backtracking.
     */
    public final Expression unaryExpression() throws RecognitionException {
        Expression e = null;
        Expression ex = null;
        try {
            try {
                int alt11 = 3;
                // The first group lists every token a union expression can start with: AT and the
                // axis names (4 to 16), DIGIT, DOT, DOTDOT, KW_CURRENT, NCNAME, the four node
                // types (46 to 49), OPEN_PAREN, SLASH, STAR, STRINGLITERAL and AXIS_SELF.
                switch (this.input.LA(1)) {
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 21:
                    case 23:
                    case 24:
                    case 31:
                    case 45:
                    case 46:
                    case 47:
                    case 48:
                    case 49:
                    case 51:
                    case 55:
                    case 57:
                    case 58:
                    case 60:
                        alt11 = 1;
                        break;
                    // Unary minus recurses into this same rule, so "--3" becomes minus(minus(3)).
                    // Because the recursion reaches unionExpression, "-a | b" becomes
                    // minus(union(a, b)).
                    case 29:
                        alt11 = 2;
                        break;
                    // not is handled as a keyword with required parentheses, not through
                    // functionCall. The inner expression goes through expression(), so it also
                    // gets the catalog.
                    case 37:
                        alt11 = 3;
                        break;
                    default:
                        if (this.state.backtracking > 0) {
                            this.state.failed = true;
                            return e;
                        }
                        NoViableAltException nvae = new NoViableAltException("", 11, 0, this.input);
                        throw nvae;
                }
                switch (alt11) {
                    case 1:
                        pushFollow(FOLLOW_unionExpression_in_unaryExpression407);
                        ex = unionExpression();
                        this.state._fsp--;
                        if (this.state.failed) {
                            return e;
                        }
                        if (this.state.backtracking == 0) {
                            e = ex;
                        }
                        return e;
                    case 2:
                        match(this.input, 29, FOLLOW_HYPHEN_in_unaryExpression414);
                        if (this.state.failed) {
                            return e;
                        }
                        pushFollow(FOLLOW_unaryExpression_in_unaryExpression420);
                        ex = unaryExpression();
                        this.state._fsp--;
                        if (this.state.failed) {
                            return e;
                        }
                        if (this.state.backtracking == 0) {
                            // The operator names "minus" here and "!" below are the only way
                            // UnaryExpression tells the two forms apart.
                            e = new UnaryExpression("minus", ex);
                        }
                        return e;
                    case 3:
                        match(this.input, 37, FOLLOW_KW_NOT_in_unaryExpression427);
                        if (this.state.failed) {
                            return e;
                        }
                        match(this.input, 51, FOLLOW_OPEN_PAREN_in_unaryExpression429);
                        if (this.state.failed) {
                            return e;
                        }
                        pushFollow(FOLLOW_expression_in_unaryExpression435);
                        ex = expression();
                        this.state._fsp--;
                        if (this.state.failed) {
                            return e;
                        }
                        match(this.input, 18, FOLLOW_CLOSE_PAREN_in_unaryExpression437);
                        if (this.state.failed) {
                            return e;
                        }
                        if (this.state.backtracking == 0) {
                            // This is built only after the closing parenthesis matched, so "not(a"
                            // fails before any node is created.
                            e = new UnaryExpression("!", ex);
                        }
                        return e;
                    default:
                        return e;
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
            }
            return e;
        } finally {
        }
    }

    /**
     * Folds "|" into left-nested UnionExpression nodes over path expressions. For example, "a | b
     * | c" becomes UnionExpression(UnionExpression(a, b), c). The variable lhs holds the newly
     * parsed right-hand operand.
     */
    public final Expression unionExpression() throws RecognitionException {
        Expression e = null;
        Expression ex = null;
        Expression lhs = null;
        try {
            try {
                pushFollow(FOLLOW_pathExpression_in_unionExpression459);
                ex = pathExpression();
                this.state._fsp--;
                if (this.state.failed) {
                    return e;
                }
                if (this.state.backtracking == 0) {
                    e = ex;
                }
                while (true) {
                    int alt12 = 2;
                    // PIPE is 52.
                    if (this.input.LA(1) == 52) {
                        alt12 = 1;
                    }
                    switch (alt12) {
                        case 1:
                            match(this.input, 52, FOLLOW_PIPE_in_unionExpression464);
                            if (this.state.failed) {
                                return e;
                            }
                            pushFollow(FOLLOW_pathExpression_in_unionExpression470);
                            lhs = pathExpression();
                            this.state._fsp--;
                            if (this.state.failed) {
                                return e;
                            }
                            if (this.state.backtracking == 0) {
                                // The chain built so far is always the first constructor argument.
                                e = new UnionExpression(e, lhs);
                            }
                            continue;
                        default:
                            return e;
                    }
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
                return e;
            }
        } finally {
        }
    }

    /**
     * Decides whether the next tokens form a filter expression (a literal, number, parenthesised
     * expression or function call) or a location path, then parses that form. Single-step paths
     * that are only "." or only "text()" get dedicated node classes instead of a general
     * LocationPathExpression.
     */
    public final Expression pathExpression() throws RecognitionException {
        Expression e = null;
        Expression ex = null;
        LocationPath path = null;
        try {
            try {
                int alt13 = 2;
                int LA13_0 = this.input.LA(1);
                // For "(", a string literal or a digit, the filter form is chosen only if a trial
                // parse of filterExpression succeeds. If the trial fails, the chain falls through
                // to the final else, where these three tokens are not accepted as path starts, so
                // the input becomes a syntax error.
                if (LA13_0 == 51 && synpred17_XPathParser()) {
                    alt13 = 1;
                } else if (LA13_0 == 58 && synpred17_XPathParser()) {
                    alt13 = 1;
                } else if (LA13_0 == 21 && synpred17_XPathParser()) {
                    alt13 = 1;
                } else if (LA13_0 == 23) {
                    int LA13_4 = this.input.LA(2);
                    if (LA13_4 == 21 && synpred17_XPathParser()) {
                        alt13 = 1;
                    } else {
                        // Lists the tokens that may follow a lone "." used as a self step: end of
                        // input, ")", ",", EQUALS through KW_AND, div, mod, or, "[", "<", "<=",
                        // "!=", "|", "+", "]", "/" and "*". For ". a" the second token is NCNAME,
                        // which is not in this list, so the input is rejected here.
                        if (LA13_4 != -1 && LA13_4 != 18 && LA13_4 != 20 && (LA13_4 < 26 || LA13_4 > 30) && LA13_4 != 32
                                && LA13_4 != 36 && LA13_4 != 38 && (LA13_4 < 42 || LA13_4 > 44) && LA13_4 != 50
                                && (LA13_4 < 52 || LA13_4 > 55) && LA13_4 != 57) {
                            if (this.state.backtracking > 0) {
                                this.state.failed = true;
                                return e;
                            }
                            // Consumes the tokens already examined so that the exception records
                            // the token that made no branch viable. The finally block then
                            // rewinds, so the catch below reports and recovers from the stream
                            // position this rule started at.
                            int nvaeMark = this.input.mark();
                            try {
                                this.input.consume();
                                NoViableAltException nvae = new NoViableAltException("", 13, 4, this.input);
                                throw nvae;
                            } finally {
                                this.input.rewind(nvaeMark);
                            }
                        }
                        alt13 = 2;
                    }
                } else if (LA13_0 == 45) {
                    int LA13_5 = this.input.LA(2);
                    // COLON (19) right after the name means a prefixed name, so the third token
                    // has to be another NCNAME.
                    if (LA13_5 == 19) {
                        int LA13_8 = this.input.LA(3);
                        // For "p:" followed by anything but a name, two tokens are consumed before
                        // the exception is built, so the error points at the third token.
                        if (LA13_8 != 45) {
                            if (this.state.backtracking > 0) {
                                this.state.failed = true;
                                return e;
                            }
                            int nvaeMark = this.input.mark();
                            try {
                                for (int nvaeConsume = 0; nvaeConsume < 2; nvaeConsume++) {
                                    this.input.consume();
                                }
                                NoViableAltException nvae = new NoViableAltException("", 13, 8, this.input);
                                throw nvae;
                            } finally {
                                this.input.rewind(nvaeMark);
                            }
                        }
                        // After "p:x", an OPEN_PAREN makes it a prefixed function call, but only
                        // if the trial filter parse succeeds.
                        int LA13_10 = this.input.LA(4);
                        if (LA13_10 == 51 && synpred17_XPathParser()) {
                            alt13 = 1;
                        } else {
                            // This is the same follow-token list as for a lone ".", applied to the
                            // token after "p:x". When it matches, "p:x" is treated as a prefixed
                            // name test in a location path.
                            if (LA13_10 != -1 && LA13_10 != 18 && LA13_10 != 20 && (LA13_10 < 26 || LA13_10 > 30)
                                    && LA13_10 != 32 && LA13_10 != 36 && LA13_10 != 38 && (LA13_10 < 42 || LA13_10 > 44)
                                    && LA13_10 != 50 && (LA13_10 < 52 || LA13_10 > 55) && LA13_10 != 57) {
                                if (this.state.backtracking > 0) {
                                    this.state.failed = true;
                                    return e;
                                }
                                int nvaeMark = this.input.mark();
                                try {
                                    for (int nvaeConsume = 0; nvaeConsume < 3; nvaeConsume++) {
                                        this.input.consume();
                                    }
                                    NoViableAltException nvae = new NoViableAltException("", 13, 10, this.input);
                                    throw nvae;
                                } finally {
                                    this.input.rewind(nvaeMark);
                                }
                            }
                            alt13 = 2;
                        }
                    } else if (LA13_5 == 51 && synpred17_XPathParser()) {
                        alt13 = 1;
                    } else {
                        // A bare name followed by one of these tokens, or by end of input, is a
                        // one-step name test such as "a".
                        if (LA13_5 != -1 && LA13_5 != 18 && LA13_5 != 20 && (LA13_5 < 26 || LA13_5 > 30) && LA13_5 != 32
                                && LA13_5 != 36 && LA13_5 != 38 && (LA13_5 < 42 || LA13_5 > 44) && LA13_5 != 50
                                && (LA13_5 < 52 || LA13_5 > 55) && LA13_5 != 57) {
                            if (this.state.backtracking > 0) {
                                this.state.failed = true;
                                return e;
                            }
                            int nvaeMark = this.input.mark();
                            try {
                                this.input.consume();
                                NoViableAltException nvae = new NoViableAltException("", 13, 5, this.input);
                                throw nvae;
                            } finally {
                                this.input.rewind(nvaeMark);
                            }
                        }
                        alt13 = 2;
                    }
                } else {
                    // Every other path start leads to a location path: AT and the axis names (4 to
                    // 16), "..", current, the node types (46 to 49), "/", "*" and the self axis
                    // (60). DOT and NCNAME were handled above, and anything else is a syntax
                    // error.
                    if ((LA13_0 < 4 || LA13_0 > 16) && LA13_0 != 24 && LA13_0 != 31 && (LA13_0 < 46 || LA13_0 > 49)
                            && LA13_0 != 55 && LA13_0 != 57 && LA13_0 != 60) {
                        if (this.state.backtracking > 0) {
                            this.state.failed = true;
                            return e;
                        }
                        NoViableAltException nvae = new NoViableAltException("", 13, 0, this.input);
                        throw nvae;
                    }
                    alt13 = 2;
                }
                switch (alt13) {
                    case 1:
                        pushFollow(FOLLOW_filterExpression_in_pathExpression499);
                        ex = filterExpression();
                        this.state._fsp--;
                        if (this.state.failed) {
                            return e;
                        }
                        if (this.state.backtracking == 0) {
                            e = ex;
                        }
                        return e;
                    case 2:
                        pushFollow(FOLLOW_locationPath_in_pathExpression510);
                        path = locationPath();
                        this.state._fsp--;
                        if (this.state.failed) {
                            return e;
                        }
                        if (this.state.backtracking == 0) {
                            // A one-step "." becomes ContextNodeValue, and a one-step text() test
                            // becomes TextExpression. Longer paths such as "./a", or "/." with its
                            // root step plus self step, go to LocationPathExpression, because
                            // stepCount is 2.
                            if (path.stepCount() == 1 && (path.getFirstStep() instanceof SelfNodeStep)) {
                                e = new ContextNodeValue(this.locationPathCatalog);
                            } else if (path.stepCount() == 1 && (path.getFirstStep() instanceof TextNodeTest)) {
                                e = new TextExpression();
                            } else {
                                e = new LocationPathExpression(path, this.locationPathCatalog);
                            }
                        }
                        return e;
                    default:
                        return e;
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
            }
            return e;
        } finally {
        }
    }

    /**
     * Parses one or more primary expressions in a row, each optionally followed by one bracketed
     * predicate, and requires at least one. pathExpression also runs this rule as the trial parse
     * in synpred17 that decides between a filter expression and a location path.
     */
    public final Expression filterExpression() throws RecognitionException {
        Expression e = null;
        Expression ex = null;
        Expression pred = null;
        try {
            try {
                // Counts the primaries parsed, so that an empty match can be told apart from a
                // completed one at loop exit.
                int cnt15 = 0;
                while (true) {
                    int alt15 = 2;
                    int LA15_0 = this.input.LA(1);
                    // These tokens start a primary: DIGIT, DOT, NCNAME, OPEN_PAREN and
                    // STRINGLITERAL.
                    if (LA15_0 == 21 || LA15_0 == 23 || LA15_0 == 45 || LA15_0 == 51 || LA15_0 == 58) {
                        alt15 = 1;
                    }
                    switch (alt15) {
                        case 1:
                            pushFollow(FOLLOW_primaryExpression_in_filterExpression532);
                            ex = primaryExpression();
                            this.state._fsp--;
                            if (this.state.failed) {
                                return e;
                            }
                            if (this.state.backtracking == 0) {
                                e = ex;
                            }
                            // At most one predicate is read per primary here, whereas step() loops
                            // over any number of them. Each pass replaces e with the newly parsed
                            // primary.
                            int alt14 = 2;
                            int LA14_0 = this.input.LA(1);
                            if (LA14_0 == 42) {
                                alt14 = 1;
                            }
                            switch (alt14) {
                                case 1:
                                    pushFollow(FOLLOW_predicate_in_filterExpression541);
                                    pred = predicate();
                                    this.state._fsp--;
                                    if (this.state.failed) {
                                        return e;
                                    }
                                    if (this.state.backtracking == 0) {
                                        // The predicate is attached to the primary just parsed.
                                        // This is skipped during trial parses, when neither node
                                        // exists.
                                        e.setPredicate(pred);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            cnt15++;
                            continue;
                        default:
                            // Zero primaries is an EarlyExitException in a real parse and a plain
                            // failure during a trial.
                            if (cnt15 >= 1) {
                                return e;
                            }
                            if (this.state.backtracking > 0) {
                                this.state.failed = true;
                                return e;
                            }
                            EarlyExitException eee = new EarlyExitException(15, this.input);
                            throw eee;
                    }
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
                return e;
            }
        } finally {
        }
    }

    /**
     * Chooses the primary form by its first token: "(" for a parenthesised sub-expression, a
     * string literal, DIGIT or DOT for a number, and NCNAME for a function call. pathExpression
     * has already ensured that a leading NCNAME is followed by "(" or by "p:f(".
     */
    public final Expression primaryExpression() throws RecognitionException {
        Expression e = null;
        Token STRINGLITERAL1 = null;
        Expression subExpression = null;
        Expression ex = null;
        try {
            try {
                int alt16 = 4;
                // DIGIT (21) and DOT (23) both lead to number(), which handles "12", "12.5" and
                // ".5".
                switch (this.input.LA(1)) {
                    case 21:
                    case 23:
                        alt16 = 3;
                        break;
                    case 45:
                        alt16 = 4;
                        break;
                    case 51:
                        alt16 = 1;
                        break;
                    case 58:
                        alt16 = 2;
                        break;
                    default:
                        if (this.state.backtracking > 0) {
                            this.state.failed = true;
                            return e;
                        }
                        NoViableAltException nvae = new NoViableAltException("", 16, 0, this.input);
                        throw nvae;
                }
                switch (alt16) {
                    case 1:
                        match(this.input, 51, FOLLOW_OPEN_PAREN_in_primaryExpression562);
                        if (this.state.failed) {
                            return e;
                        }
                        pushFollow(FOLLOW_expression_in_primaryExpression568);
                        subExpression = expression();
                        this.state._fsp--;
                        if (this.state.failed) {
                            return e;
                        }
                        match(this.input, 18, FOLLOW_CLOSE_PAREN_in_primaryExpression570);
                        if (this.state.failed) {
                            return e;
                        }
                        if (this.state.backtracking == 0) {
                            // The parentheses are kept as their own node around the
                            // sub-expression, and the sub-expression already has the catalog from
                            // expression().
                            e = new ParenthesizedExpression(subExpression);
                        }
                        return e;
                    case 2:
                        // The token text includes its quote characters. For 'abc' the two anchored
                        // replacements give "abc", and a literal not wrapped in apostrophes passes
                        // through unchanged.
                        STRINGLITERAL1 = (Token) match(this.input, 58, FOLLOW_STRINGLITERAL_in_primaryExpression577);
                        if (this.state.failed) {
                            return e;
                        }
                        if (this.state.backtracking == 0) {
                            // turn the single-quoted XPath literal into a double-quoted one
                            e = new StringLiteral(STRINGLITERAL1.getText().replaceFirst("^'", "\"").replaceFirst("'$", "\""));
                        }
                        return e;
                    case 3:
                        pushFollow(FOLLOW_number_in_primaryExpression588);
                        ex = number();
                        this.state._fsp--;
                        if (this.state.failed) {
                            return e;
                        }
                        if (this.state.backtracking == 0) {
                            e = ex;
                        }
                        return e;
                    case 4:
                        pushFollow(FOLLOW_functionCall_in_primaryExpression599);
                        ex = functionCall();
                        this.state._fsp--;
                        if (this.state.failed) {
                            return e;
                        }
                        if (this.state.backtracking == 0) {
                            e = ex;
                        }
                        return e;
                    default:
                        return e;
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
            }
            return e;
        } finally {
        }
    }

    /**
     * Builds an IntegerLiteral when there is no fractional digit and a NumberLiteral otherwise, by
     * joining DIGIT token texts. For example, "12" gives IntegerLiteral("12"), "12.5" gives
     * NumberLiteral("12.5"), "12." followed by ")" gives IntegerLiteral("12"), and ".5" gives
     * NumberLiteral("0.5").
     */
    public final Expression number() throws RecognitionException {
        Expression e = null;
        String integerPart = null;
        String decimalPart = "";
        try {
            try {
                int alt19 = 2;
                int LA19_0 = this.input.LA(1);
                // A number starts with a digit or with a dot, and only those two tokens reach this
                // rule from primaryExpression.
                if (LA19_0 == 21) {
                    alt19 = 1;
                } else {
                    if (LA19_0 != 23) {
                        if (this.state.backtracking > 0) {
                            this.state.failed = true;
                            return e;
                        }
                        NoViableAltException nvae = new NoViableAltException("", 19, 0, this.input);
                        throw nvae;
                    }
                    alt19 = 2;
                }
                switch (alt19) {
                    case 1:
                        pushFollow(FOLLOW_digits_in_number625);
                        integerPart = digits();
                        this.state._fsp--;
                        if (this.state.failed) {
                            return e;
                        }
                        int alt18 = 2;
                        int LA18_0 = this.input.LA(1);
                        if (LA18_0 == 23) {
                            // After the integer digits, a DOT is taken as part of the number if it
                            // is followed by a digit and the trial "." digits parse succeeds, or
                            // if it is followed by one of the tokens that may end the number.
                            // Otherwise it is left in the stream.
                            int LA18_1 = this.input.LA(2);
                            if (LA18_1 == 21) {
                                this.input.LA(3);
                                if (synpred24_XPathParser()) {
                                    alt18 = 1;
                                }
                            } else if (LA18_1 == -1 || LA18_1 == 18 || LA18_1 == 20 || LA18_1 == 23
                                    || (LA18_1 >= 26 && LA18_1 <= 30) || LA18_1 == 32 || LA18_1 == 36 || LA18_1 == 38
                                    || (LA18_1 >= 42 && LA18_1 <= 45) || (LA18_1 >= 50 && LA18_1 <= 54)
                                    || (LA18_1 >= 57 && LA18_1 <= 58)) {
                                alt18 = 1;
                            }
                        }
                        switch (alt18) {
                            case 1:
                                match(this.input, 23, FOLLOW_DOT_in_number637);
                                if (this.state.failed) {
                                    return e;
                                }
                                int alt17 = 2;
                                int LA17_0 = this.input.LA(1);
                                if (LA17_0 == 21) {
                                    this.input.LA(2);
                                    if (synpred23_XPathParser()) {
                                        alt17 = 1;
                                    }
                                }
                                switch (alt17) {
                                    case 1:
                                        pushFollow(FOLLOW_digits_in_number653);
                                        decimalPart = digits();
                                        this.state._fsp--;
                                        if (this.state.failed) {
                                            return e;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                break;
                        }
                        if (this.state.backtracking == 0) {
                            // decimalPart starts as "" and stays empty when the dot had no digits
                            // after it, so "12." still yields an integer literal.
                            if (decimalPart.equals("")) {
                                e = new IntegerLiteral(integerPart);
                            } else {
                                e = new NumberLiteral(integerPart + "." + decimalPart);
                            }
                        }
                        return e;
                    case 2:
                        match(this.input, 23, FOLLOW_DOT_in_number665);
                        if (this.state.failed) {
                            return e;
                        }
                        pushFollow(FOLLOW_digits_in_number671);
                        decimalPart = digits();
                        this.state._fsp--;
                        if (this.state.failed) {
                            return e;
                        }
                        if (this.state.backtracking == 0) {
                            // The missing integer part is written out as 0, so the literal text
                            // always has digits before the point.
                            e = new NumberLiteral("0." + decimalPart);
                        }
                        return e;
                    default:
                        return e;
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
            }
            return e;
        } finally {
        }
    }

    /**
     * Joins one or more DIGIT tokens into a string. For example, tokens "4" and "2" give "42".
     * Zero digits is an EarlyExitException in a real parse and a failure during a trial.
     */
    public final String digits() throws RecognitionException {
        String digitString = "";
        Token DIGIT2 = null;
        try {
            try {
                int cnt20 = 0;
                while (true) {
                    int alt20 = 2;
                    int LA20_0 = this.input.LA(1);
                    // The loop continues while the next token is DIGIT and the single-token trial
                    // match in synpred26 succeeds.
                    if (LA20_0 == 21) {
                        this.input.LA(2);
                        if (synpred26_XPathParser()) {
                            alt20 = 1;
                        }
                    }
                    switch (alt20) {
                        case 1:
                            DIGIT2 = (Token) match(this.input, 21, FOLLOW_DIGIT_in_digits691);
                            if (this.state.failed) {
                                return digitString;
                            }
                            // Text is only appended outside trial parses, so a trial call returns
                            // an empty string whatever digits it read.
                            if (this.state.backtracking == 0) {
                                digitString = digitString + DIGIT2.getText();
                            }
                            cnt20++;
                            continue;
                        default:
                            // The counter is incremented even during trials, so a trial still
                            // succeeds after one or more digits.
                            if (cnt20 >= 1) {
                                return digitString;
                            }
                            if (this.state.backtracking > 0) {
                                this.state.failed = true;
                                return digitString;
                            }
                            EarlyExitException eee = new EarlyExitException(20, this.input);
                            throw eee;
                    }
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
                return digitString;
            }
        } finally {
        }
    }

    /**
     * Parses a name, "(", zero or more comma-separated argument expressions and ")", then builds a
     * FunctionCall. For example, "concat(a, 'x')" gives FunctionCall with QName("concat") and a
     * list holding a location path node for a and a StringLiteral. "f()" gives an empty argument
     * list.
     */
    public final Expression functionCall() throws RecognitionException {
        Expression e = null;
        QName name = null;
        Expression arg = null;
        List<Expression> arguments = new ArrayList<>();
        try {
            try {
                pushFollow(FOLLOW_functionName_in_functionCall720);
                name = functionName();
                this.state._fsp--;
                if (this.state.failed) {
                    return e;
                }
                // The "(" is required here, although pathExpression only routes to this rule after
                // seeing it in lookahead.
                match(this.input, 51, FOLLOW_OPEN_PAREN_in_functionCall725);
                if (this.state.failed) {
                    return e;
                }
                // This is the full set of tokens that can start an expression: the
                // union-expression starts listed in unaryExpression plus HYPHEN (29) and KW_NOT
                // (37). Any other token means the call has no arguments.
                int alt22 = 2;
                int LA22_0 = this.input.LA(1);
                if ((LA22_0 >= 4 && LA22_0 <= 16) || LA22_0 == 21 || (LA22_0 >= 23 && LA22_0 <= 24) || LA22_0 == 29
                        || LA22_0 == 31 || LA22_0 == 37 || (LA22_0 >= 45 && LA22_0 <= 49) || LA22_0 == 51 || LA22_0 == 55
                        || (LA22_0 >= 57 && LA22_0 <= 58) || LA22_0 == 60) {
                    alt22 = 1;
                }
                // The labelled break leaves this switch as soon as no comma follows an argument,
                // and control continues at the ")" match.
                argumentList:
                switch (alt22) {
                    case 1:
                        pushFollow(FOLLOW_argument_in_functionCall733);
                        arg = argument();
                        this.state._fsp--;
                        if (this.state.failed) {
                            return e;
                        }
                        // Arguments are collected only in a real parse, so a trial run through
                        // synpred17 never builds a FunctionCall.
                        if (this.state.backtracking == 0) {
                            arguments.add(arg);
                        }
                        while (true) {
                            int alt21 = 2;
                            if (this.input.LA(1) == 20) {
                                alt21 = 1;
                            }
                            switch (alt21) {
                                case 1:
                                    match(this.input, 20, FOLLOW_COMMA_in_functionCall741);
                                    if (this.state.failed) {
                                        return e;
                                    }
                                    pushFollow(FOLLOW_argument_in_functionCall747);
                                    arg = argument();
                                    this.state._fsp--;
                                    if (this.state.failed) {
                                        return e;
                                    }
                                    if (this.state.backtracking == 0) {
                                        arguments.add(arg);
                                    }
                                    continue;
                                default:
                                    break argumentList;
                            }
                        }
                    default:
                        break;
                }
                // The node is built only once ")" has matched with no failure, and each argument
                // has already been checked by its own rule.
                match(this.input, 18, FOLLOW_CLOSE_PAREN_in_functionCall755);
                if (!this.state.failed) {
                    if (this.state.backtracking == 0) {
                        e = new FunctionCall(name, arguments);
                    }
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
            }
            return e;
        } finally {
        }
    }

    /**
     * Each argument is a full expression, so "f(g(a, b), c)" works: the inner call consumes its
     * own commas before this list sees the next one.
     */
    public final Expression argument() throws RecognitionException {
        Expression e = null;
        Expression ex = null;
        try {
            try {
                pushFollow(FOLLOW_expression_in_argument781);
                ex = expression();
                this.state._fsp--;
                if (!this.state.failed) {
                    if (this.state.backtracking == 0) {
                        e = ex;
                    }
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
            }
            return e;
        } finally {
        }
    }

    /**
     * Function names go through qName, so both "f" and "p:f" are accepted.
     */
    public final QName functionName() throws RecognitionException {
        QName q = null;
        QName qn = null;
        try {
            try {
                pushFollow(FOLLOW_qName_in_functionName803);
                qn = qName();
                this.state._fsp--;
                if (!this.state.failed) {
                    if (this.state.backtracking == 0) {
                        q = qn;
                    }
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
            }
            return q;
        } finally {
        }
    }

    /**
     * Chooses a relative path for any step start token and an absolute path for a leading SLASH
     * (55). Any other token is a syntax error, or a failed trial.
     */
    public final LocationPath locationPath() throws RecognitionException {
        LocationPath path = null;
        LocationPath p = null;
        try {
            try {
                int alt23 = 2;
                int LA23_0 = this.input.LA(1);
                // These tokens start a step: AT and the axis names, DOT, DOTDOT, KW_CURRENT,
                // NCNAME, the node types, STAR and AXIS_SELF.
                if ((LA23_0 >= 4 && LA23_0 <= 16) || (LA23_0 >= 23 && LA23_0 <= 24) || LA23_0 == 31
                        || (LA23_0 >= 45 && LA23_0 <= 49) || LA23_0 == 57 || LA23_0 == 60) {
                    alt23 = 1;
                } else {
                    // SLASHSLASH (56) is not accepted here or in either path rule, so "//a" is
                    // rejected.
                    if (LA23_0 != 55) {
                        if (this.state.backtracking > 0) {
                            this.state.failed = true;
                            return path;
                        }
                        NoViableAltException nvae = new NoViableAltException("", 23, 0, this.input);
                        throw nvae;
                    }
                    alt23 = 2;
                }
                switch (alt23) {
                    case 1:
                        pushFollow(FOLLOW_relativeLocationPath_in_locationPath825);
                        p = relativeLocationPath();
                        this.state._fsp--;
                        if (this.state.failed) {
                            return path;
                        }
                        if (this.state.backtracking == 0) {
                            path = p;
                        }
                        return path;
                    case 2:
                        pushFollow(FOLLOW_absoluteLocationPath_in_locationPath838);
                        p = absoluteLocationPath();
                        this.state._fsp--;
                        if (this.state.failed) {
                            return path;
                        }
                        if (this.state.backtracking == 0) {
                            path = p;
                        }
                        return path;
                    default:
                        return path;
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
            }
            return path;
        } finally {
        }
    }

    /**
     * Parses "/" followed by a relative path. For example, "/a/b" becomes a path whose steps are
     * RootStep, a and b, in that order. A step must follow the slash, because relativeLocationPath
     * always begins by parsing one.
     */
    public final LocationPath absoluteLocationPath() throws RecognitionException {
        // The path object exists before any token is read, so this rule returns a non-null path
        // even when it stops early.
        LocationPath path = new LocationPath();
        LocationPath relPath = null;
        try {
            try {
                match(this.input, 55, FOLLOW_SLASH_in_absoluteLocationPath855);
                if (this.state.failed) {
                    return path;
                }
                if (this.state.backtracking == 0) {
                    // The root step is appended first, which keeps it ahead of every step from the
                    // relative part.
                    path.appendStep(new RootStep());
                }
                pushFollow(FOLLOW_relativeLocationPath_in_absoluteLocationPath863);
                relPath = relativeLocationPath();
                this.state._fsp--;
                if (!this.state.failed) {
                    if (this.state.backtracking == 0) {
                        // appendPath adds the steps of the relative path after the RootStep.
                        path.appendPath(relPath);
                    }
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
            }
            return path;
        } finally {
        }
    }

    /**
     * Parses one step, then any number of "/" step pairs, appending each step in order. For
     * example, "a/b/c" gives a path of three steps.
     */
    public final LocationPath relativeLocationPath() throws RecognitionException {
        // As in absoluteLocationPath, the path is created up front, so callers always get a path
        // object back.
        LocationPath path = new LocationPath();
        LocationPathStep s = null;
        try {
            try {
                pushFollow(FOLLOW_step_in_relativeLocationPath884);
                s = step();
                this.state._fsp--;
                if (this.state.failed) {
                    return path;
                }
                if (this.state.backtracking == 0) {
                    path.appendStep(s);
                }
                // Only a single SLASH continues the path. Any other token ends it and is left for
                // the enclosing rule.
                while (true) {
                    int alt24 = 2;
                    if (this.input.LA(1) == 55) {
                        alt24 = 1;
                    }
                    switch (alt24) {
                        case 1:
                            match(this.input, 55, FOLLOW_SLASH_in_relativeLocationPath889);
                            if (this.state.failed) {
                                return path;
                            }
                            pushFollow(FOLLOW_step_in_relativeLocationPath895);
                            s = step();
                            this.state._fsp--;
                            if (this.state.failed) {
                                return path;
                            }
                            if (this.state.backtracking == 0) {
                                path.appendStep(s);
                            }
                            continue;
                        default:
                            return path;
                    }
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
                return path;
            }
        } finally {
        }
    }

    /**
     * Parses one step in one of four forms: an explicit "child::*", an optional axis specifier
     * followed by a node test and predicates, an abbreviated ".", ".." or "*" followed by
     * predicates, or "current()". Steps with predicates receive each one through setPredicate, and
     * axis-qualified steps also receive their axis through setAxis.
     */
    public final LocationPathStep step() throws RecognitionException {
        LocationPathStep step = null;
        Axis axis = null;
        LocationPathStep nt = null;
        Expression pred = null;
        LocationPathStep as = null;
        try {
            try {
                int alt28 = 4;
                // AXIS_CHILD (8) is missing from the first group because it needs more lookahead
                // to tell "child::*" from "child::name".
                switch (this.input.LA(1)) {
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 45:
                    case 46:
                    case 47:
                    case 48:
                    case 49:
                    case 60:
                        alt28 = 2;
                        break;
                    case 8: {
                        // "child::*" selects all child elements, "child::name" is an ordinary step
                        int LA28_1 = this.input.LA(2);
                        // After "child::", a STAR selects branch 1, and a name or node type (45 to
                        // 49) selects the general branch 2. Any other third token is an error that
                        // points two tokens ahead.
                        if (LA28_1 == 25) {
                            int LA28_5 = this.input.LA(3);
                            if (LA28_5 == 57) {
                                alt28 = 1;
                                break;
                            }
                            if (LA28_5 >= 45 && LA28_5 <= 49) {
                                alt28 = 2;
                                break;
                            }
                            if (this.state.backtracking > 0) {
                                this.state.failed = true;
                                return step;
                            }
                            int nvaeMark = this.input.mark();
                            try {
                                for (int nvaeConsume = 0; nvaeConsume < 2; nvaeConsume++) {
                                    this.input.consume();
                                }
                                NoViableAltException nvae = new NoViableAltException("", 28, 5, this.input);
                                throw nvae;
                            } finally {
                                this.input.rewind(nvaeMark);
                            }
                        }
                        // "child" without a following "::" is a syntax error here, which points at
                        // the second token.
                        if (this.state.backtracking > 0) {
                            this.state.failed = true;
                            return step;
                        }
                        int nvaeMark = this.input.mark();
                        try {
                            this.input.consume();
                            NoViableAltException nvae = new NoViableAltException("", 28, 1, this.input);
                            throw nvae;
                        } finally {
                            this.input.rewind(nvaeMark);
                        }
                    }
                    // DOT, DOTDOT and STAR are the abbreviated steps.
                    case 23:
                    case 24:
                    case 57:
                        alt28 = 3;
                        break;
                    // KW_CURRENT starts the current() step, which has to be written with empty
                    // parentheses.
                    case 31:
                        alt28 = 4;
                        break;
                    default:
                        if (this.state.backtracking > 0) {
                            this.state.failed = true;
                            return step;
                        }
                        NoViableAltException nvae = new NoViableAltException("", 28, 0, this.input);
                        throw nvae;
                }
                switch (alt28) {
                    case 1:
                        // The explicit child::* form takes no predicates here, so a following "["
                        // is left in the stream for the enclosing rules.
                        match(this.input, 8, FOLLOW_AXIS_CHILD_in_step915);
                        if (this.state.failed) {
                            return step;
                        }
                        match(this.input, 25, FOLLOW_DOUBLE_COLON_in_step917);
                        if (this.state.failed) {
                            return step;
                        }
                        match(this.input, 57, FOLLOW_STAR_in_step919);
                        if (this.state.failed) {
                            return step;
                        }
                        if (this.state.backtracking == 0) {
                            step = new ChildElementsStep();
                        }
                        return step;
                    case 2:
                        int alt25 = 2;
                        int LA25_0 = this.input.LA(1);
                        // The axis specifier is optional. When the step starts with a name or node
                        // type, axis stays null.
                        if ((LA25_0 >= 4 && LA25_0 <= 16) || LA25_0 == 60) {
                            alt25 = 1;
                        }
                        switch (alt25) {
                            case 1:
                                pushFollow(FOLLOW_axisSpecifier_in_step934);
                                axis = axisSpecifier();
                                this.state._fsp--;
                                if (this.state.failed) {
                                    return step;
                                }
                                break;
                            default:
                                break;
                        }
                        pushFollow(FOLLOW_nodeTest_in_step942);
                        nt = nodeTest();
                        this.state._fsp--;
                        if (this.state.failed) {
                            return step;
                        }
                        if (this.state.backtracking == 0) {
                            step = nt;
                        }
                        // Every "[...]" after the node test is parsed in turn, and each predicate
                        // is handed to setPredicate in source order, as in "a[1][2]".
                        while (true) {
                            int alt26 = 2;
                            if (this.input.LA(1) == 42) {
                                alt26 = 1;
                            }
                            switch (alt26) {
                                case 1:
                                    pushFollow(FOLLOW_predicate_in_step951);
                                    pred = predicate();
                                    this.state._fsp--;
                                    if (this.state.failed) {
                                        return step;
                                    }
                                    if (this.state.backtracking == 0) {
                                        step.setPredicate(pred);
                                    }
                                    continue;
                                default:
                                    // The axis is applied once all predicates are read, and it can
                                    // be null. For "@id[1]" the ElementStep for id gets its
                                    // predicate first and then Axis.ATTRIBUTE.
                                    if (this.state.backtracking == 0) {
                                        step.setAxis(axis);
                                    }
                                    return step;
                            }
                        }
                    case 3:
                        pushFollow(FOLLOW_abbreviatedStep_in_step966);
                        as = abbreviatedStep();
                        this.state._fsp--;
                        if (this.state.failed) {
                            return step;
                        }
                        if (this.state.backtracking == 0) {
                            step = as;
                        }
                        // Abbreviated steps accept the same predicate list, for example ".[x]" or
                        // "*[1]".
                        while (true) {
                            int alt27 = 2;
                            if (this.input.LA(1) == 42) {
                                alt27 = 1;
                            }
                            switch (alt27) {
                                case 1:
                                    pushFollow(FOLLOW_predicate_in_step975);
                                    pred = predicate();
                                    this.state._fsp--;
                                    if (this.state.failed) {
                                        return step;
                                    }
                                    if (this.state.backtracking == 0) {
                                        step = as;
                                        step.setPredicate(pred);
                                    }
                                    continue;
                                default:
                                    return step;
                            }
                        }
                    // current() is matched as three separate tokens and always yields a new
                    // XSLTCurrentStep without predicates.
                    case 4:
                        match(this.input, 31, FOLLOW_KW_CURRENT_in_step985);
                        if (this.state.failed) {
                            return step;
                        }
                        match(this.input, 51, FOLLOW_OPEN_PAREN_in_step987);
                        if (this.state.failed) {
                            return step;
                        }
                        match(this.input, 18, FOLLOW_CLOSE_PAREN_in_step989);
                        if (this.state.failed) {
                            return step;
                        }
                        if (this.state.backtracking == 0) {
                            step = new XSLTCurrentStep();
                        }
                        return step;
                    default:
                        return step;
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
            }
            return step;
        } finally {
        }
    }

    /**
     * Maps ".." to ParentElementStep, "." to SelfNodeStep and "*" to ChildElementsStep. So "*" and
     * "child::*" produce the same step class.
     */
    public final LocationPathStep abbreviatedStep() throws RecognitionException {
        LocationPathStep step = null;
        try {
            try {
                int alt30 = 2;
                int LA30_0 = this.input.LA(1);
                // DOT (23) and DOTDOT (24) share a branch, and a second test below separates them.
                if (LA30_0 >= 23 && LA30_0 <= 24) {
                    alt30 = 1;
                } else {
                    if (LA30_0 != 57) {
                        if (this.state.backtracking > 0) {
                            this.state.failed = true;
                            return step;
                        }
                        NoViableAltException nvae = new NoViableAltException("", 30, 0, this.input);
                        throw nvae;
                    }
                    alt30 = 2;
                }
                switch (alt30) {
                    case 1:
                        int alt29 = 2;
                        int LA29_0 = this.input.LA(1);
                        if (LA29_0 == 24) {
                            alt29 = 1;
                        } else {
                            if (LA29_0 != 23) {
                                if (this.state.backtracking > 0) {
                                    this.state.failed = true;
                                    return step;
                                }
                                NoViableAltException nvae2 = new NoViableAltException("", 29, 0, this.input);
                                throw nvae2;
                            }
                            alt29 = 2;
                        }
                        switch (alt29) {
                            case 1:
                                match(this.input, 24, FOLLOW_DOTDOT_in_abbreviatedStep1007);
                                if (this.state.failed) {
                                    return step;
                                }
                                if (this.state.backtracking == 0) {
                                    step = new ParentElementStep();
                                }
                                return step;
                            case 2:
                                match(this.input, 23, FOLLOW_DOT_in_abbreviatedStep1015);
                                if (this.state.failed) {
                                    return step;
                                }
                                if (this.state.backtracking == 0) {
                                    step = new SelfNodeStep();
                                }
                                return step;
                            default:
                                return step;
                        }
                    case 2:
                        match(this.input, 57, FOLLOW_STAR_in_abbreviatedStep1023);
                        if (this.state.failed) {
                            return step;
                        }
                        if (this.state.backtracking == 0) {
                            step = new ChildElementsStep();
                        }
                        return step;
                    default:
                        return step;
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
            }
            return step;
        } finally {
        }
    }

    /**
     * Parses "[" expression "]" and returns the inner expression itself, not a wrapper node. The
     * callers attach it with setPredicate.
     */
    public final Expression predicate() throws RecognitionException {
        Expression e = null;
        Expression ex = null;
        try {
            try {
                match(this.input, 42, FOLLOW_LSQUARE_in_predicate1040);
                if (this.state.failed) {
                    return e;
                }
                pushFollow(FOLLOW_predicateExpr_in_predicate1044);
                ex = predicateExpr();
                this.state._fsp--;
                if (this.state.failed) {
                    return e;
                }
                if (this.state.backtracking == 0) {
                    e = ex;
                }
                // The result is assigned before "]" is matched, so the inner expression has
                // already been kept by the time the closing bracket is checked.
                match(this.input, 54, FOLLOW_RSQUARE_in_predicate1048);
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
            }
            return e;
        } finally {
        }
    }

    /**
     * A predicate holds a full expression, so forms such as "[a = 1 and b]" or "[f(x)]" are
     * accepted. It goes through expression(), so its root gets the catalog.
     */
    public final Expression predicateExpr() throws RecognitionException {
        Expression e = null;
        Expression ex = null;
        try {
            try {
                pushFollow(FOLLOW_expression_in_predicateExpr1067);
                ex = expression();
                this.state._fsp--;
                if (!this.state.failed) {
                    if (this.state.backtracking == 0) {
                        e = ex;
                    }
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
            }
            return e;
        } finally {
        }
    }

    /**
     * Returns a name test for NCNAME, or a node type test for comment, node,
     * processing-instruction or text, which must be followed by "()". Any other token is a syntax
     * error, or a failed trial.
     */
    public final LocationPathStep nodeTest() throws RecognitionException {
        LocationPathStep step = null;
        LocationPathStep s = null;
        try {
            try {
                int alt31 = 2;
                int LA31_0 = this.input.LA(1);
                if (LA31_0 == 45) {
                    alt31 = 1;
                } else {
                    if (LA31_0 < 46 || LA31_0 > 49) {
                        if (this.state.backtracking > 0) {
                            this.state.failed = true;
                            return step;
                        }
                        NoViableAltException nvae = new NoViableAltException("", 31, 0, this.input);
                        throw nvae;
                    }
                    alt31 = 2;
                }
                switch (alt31) {
                    case 1:
                        pushFollow(FOLLOW_nameTest_in_nodeTest1088);
                        s = nameTest();
                        this.state._fsp--;
                        if (this.state.failed) {
                            return step;
                        }
                        if (this.state.backtracking == 0) {
                            step = s;
                        }
                        return step;
                    case 2:
                        pushFollow(FOLLOW_nodeType_in_nodeTest1099);
                        s = nodeType();
                        this.state._fsp--;
                        if (this.state.failed) {
                            return step;
                        }
                        // The parentheses are required after every node type keyword. nodeType
                        // itself only consumes the keyword.
                        match(this.input, 51, FOLLOW_OPEN_PAREN_in_nodeTest1101);
                        if (this.state.failed) {
                            return step;
                        }
                        match(this.input, 18, FOLLOW_CLOSE_PAREN_in_nodeTest1103);
                        if (this.state.failed) {
                            return step;
                        }
                        if (this.state.backtracking == 0) {
                            step = s;
                        }
                        return step;
                    default:
                        return step;
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
            }
            return step;
        } finally {
        }
    }

    /**
     * Consumes one node type keyword. Only text builds a step, a TextNodeTest, and the other three
     * keywords match their token and return null.
     */
    public final LocationPathStep nodeType() throws RecognitionException {
        LocationPathStep step = null;
        try {
            try {
                int alt32 = 4;
                // NODE_TYPE_COMMENT is 46, NODE_TYPE_NODE 47, NODE_TYPE_PROCESSING_INSTRUCTION 48
                // and NODE_TYPE_TEXT 49.
                switch (this.input.LA(1)) {
                    case 46:
                        alt32 = 1;
                        break;
                    case 47:
                        alt32 = 4;
                        break;
                    case 48:
                        alt32 = 3;
                        break;
                    case 49:
                        alt32 = 2;
                        break;
                    default:
                        if (this.state.backtracking > 0) {
                            this.state.failed = true;
                            return step;
                        }
                        NoViableAltException nvae = new NoViableAltException("", 32, 0, this.input);
                        throw nvae;
                }
                switch (alt32) {
                    case 1:
                        match(this.input, 46, FOLLOW_NODE_TYPE_COMMENT_in_nodeType1121);
                        return step;
                    case 2:
                        match(this.input, 49, FOLLOW_NODE_TYPE_TEXT_in_nodeType1126);
                        if (this.state.failed) {
                            return step;
                        }
                        if (this.state.backtracking == 0) {
                            step = new TextNodeTest();
                        }
                        return step;
                    case 3:
                        match(this.input, 48, FOLLOW_NODE_TYPE_PROCESSING_INSTRUCTION_in_nodeType1133);
                        return step;
                    case 4:
                        match(this.input, 47, FOLLOW_NODE_TYPE_NODE_in_nodeType1138);
                        return step;
                    default:
                        return step;
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
            }
            return step;
        } finally {
        }
    }

    /**
     * Wraps a parsed qualified name in an ElementStep. During a trial parse it returns null,
     * because no step is built while backtracking.
     */
    public final LocationPathStep nameTest() throws RecognitionException {
        LocationPathStep step = null;
        QName q = null;
        try {
            try {
                pushFollow(FOLLOW_qName_in_nameTest1157);
                q = qName();
                this.state._fsp--;
                if (this.state.failed) {
                    return step;
                }
                if (this.state.backtracking != 0) {
                    return step;
                }
                // A new ElementStep is built for each name test, with the QName exactly as qName
                // returned it.
                return new ElementStep(q);
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
                return step;
            }
        } finally {
        }
    }

    /**
     * Parses a possibly prefixed name, deciding by the token after the first NCNAME. A COLON means
     * "prefix:local", and a token that may follow a name means an unprefixed name.
     */
    public final QName qName() throws RecognitionException {
        QName q = null;
        QName pn = null;
        String localName = null;
        try {
            try {
                int alt33 = 2;
                int LA33_0 = this.input.LA(1);
                if (LA33_0 != 45) {
                    if (this.state.backtracking > 0) {
                        this.state.failed = true;
                        return q;
                    }
                    NoViableAltException nvae = new NoViableAltException("", 33, 0, this.input);
                    throw nvae;
                }
                // The second token decides the form. For "p:a" it is COLON (19), and for "f(" it
                // is OPEN_PAREN (51).
                int LA33_1 = this.input.LA(2);
                if (LA33_1 == 19) {
                    alt33 = 1;
                } else {
                    // This list accepts the tokens that may follow a name, and its 50 to 55 range
                    // includes OPEN_PAREN, because function names are parsed through this rule
                    // too. For example, "f(" is accepted here as an unprefixed name.
                    if (LA33_1 != -1 && LA33_1 != 18 && LA33_1 != 20 && (LA33_1 < 26 || LA33_1 > 30) && LA33_1 != 32
                            && LA33_1 != 36 && LA33_1 != 38 && (LA33_1 < 42 || LA33_1 > 44)
                            && (LA33_1 < 50 || LA33_1 > 55) && LA33_1 != 57) {
                        if (this.state.backtracking > 0) {
                            this.state.failed = true;
                            return q;
                        }
                        int nvaeMark = this.input.mark();
                        try {
                            this.input.consume();
                            NoViableAltException nvae = new NoViableAltException("", 33, 1, this.input);
                            throw nvae;
                        } finally {
                            this.input.rewind(nvaeMark);
                        }
                    }
                    alt33 = 2;
                }
                switch (alt33) {
                    case 1:
                        pushFollow(FOLLOW_prefixedName_in_qName1177);
                        pn = prefixedName();
                        this.state._fsp--;
                        if (this.state.failed) {
                            return q;
                        }
                        if (this.state.backtracking == 0) {
                            q = pn;
                        }
                        return q;
                    case 2:
                        pushFollow(FOLLOW_unprefixedName_in_qName1188);
                        localName = unprefixedName();
                        this.state._fsp--;
                        if (this.state.failed) {
                            return q;
                        }
                        if (this.state.backtracking == 0) {
                            q = new QName(localName);
                        }
                        return q;
                    default:
                        return q;
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
            }
            return q;
        } finally {
        }
    }

    /**
     * Parses NCNAME ":" NCNAME into a two-part QName. For example, "p:a" gives QName("p", "a"). No
     * node is built if the local part fails or during a trial.
     */
    public final QName prefixedName() throws RecognitionException {
        QName qName = null;
        String pref = null;
        String loc = null;
        try {
            try {
                pushFollow(FOLLOW_prefix_in_prefixedName1209);
                pref = prefix();
                this.state._fsp--;
                if (this.state.failed) {
                    return qName;
                }
                match(this.input, 19, FOLLOW_COLON_in_prefixedName1211);
                if (this.state.failed) {
                    return qName;
                }
                pushFollow(FOLLOW_localPart_in_prefixedName1217);
                loc = localPart();
                this.state._fsp--;
                if (!this.state.failed) {
                    if (this.state.backtracking == 0) {
                        qName = new QName(pref, loc);
                    }
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
            }
            return qName;
        } finally {
        }
    }

    /**
     * Returns the text of a single NCNAME, which qName then wraps in a one-argument QName.
     */
    public final String unprefixedName() throws RecognitionException {
        String localName = null;
        String loc = null;
        try {
            try {
                pushFollow(FOLLOW_localPart_in_unprefixedName1238);
                loc = localPart();
                this.state._fsp--;
                if (!this.state.failed) {
                    if (this.state.backtracking == 0) {
                        localName = loc;
                    }
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
            }
            return localName;
        } finally {
        }
    }

    /**
     * Returns the token text of the NCNAME before the colon, or null during a trial or after a
     * caught error.
     */
    public final String prefix() throws RecognitionException {
        String prefix = null;
        Token NCNAME3 = null;
        try {
            try {
                NCNAME3 = (Token) match(this.input, 45, FOLLOW_NCNAME_in_prefix1255);
                if (!this.state.failed) {
                    if (this.state.backtracking == 0) {
                        prefix = NCNAME3.getText();
                    }
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
            }
            return prefix;
        } finally {
        }
    }

    /**
     * Returns the token text of the NCNAME after the colon, or of a bare name. It returns null
     * during a trial or after a caught error.
     */
    public final String localPart() throws RecognitionException {
        String localPart = null;
        Token NCNAME4 = null;
        try {
            try {
                NCNAME4 = (Token) match(this.input, 45, FOLLOW_NCNAME_in_localPart1273);
                if (!this.state.failed) {
                    if (this.state.backtracking == 0) {
                        localPart = NCNAME4.getText();
                    }
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
            }
            return localPart;
        } finally {
        }
    }

    /**
     * Parses either a named axis followed by "::" or the "@" shorthand. Axis names are tokens 5 to
     * 16 and 60, and AT is 4.
     */
    public final Axis axisSpecifier() throws RecognitionException {
        Axis axis = null;
        Axis a = null;
        try {
            try {
                int alt34 = 2;
                int LA34_0 = this.input.LA(1);
                if ((LA34_0 >= 5 && LA34_0 <= 16) || LA34_0 == 60) {
                    alt34 = 1;
                } else {
                    if (LA34_0 != 4) {
                        if (this.state.backtracking > 0) {
                            this.state.failed = true;
                            return axis;
                        }
                        NoViableAltException nvae = new NoViableAltException("", 34, 0, this.input);
                        throw nvae;
                    }
                    alt34 = 2;
                }
                switch (alt34) {
                    case 1:
                        pushFollow(FOLLOW_axisName_in_axisSpecifier1295);
                        a = axisName();
                        this.state._fsp--;
                        if (this.state.failed) {
                            return axis;
                        }
                        // A named axis has to be followed by DOUBLE_COLON (25), and the axis value
                        // is kept only after that match succeeds.
                        match(this.input, 25, FOLLOW_DOUBLE_COLON_in_axisSpecifier1297);
                        if (this.state.failed) {
                            return axis;
                        }
                        if (this.state.backtracking == 0) {
                            axis = a;
                        }
                        return axis;
                    case 2:
                        pushFollow(FOLLOW_abbreviatedAxisSpecifier_in_axisSpecifier1308);
                        a = abbreviatedAxisSpecifier();
                        this.state._fsp--;
                        if (this.state.failed) {
                            return axis;
                        }
                        if (this.state.backtracking == 0) {
                            axis = a;
                        }
                        return axis;
                    default:
                        return axis;
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
            }
            return axis;
        } finally {
        }
    }

    public final Axis abbreviatedAxisSpecifier() throws RecognitionException {
        Axis axis = null;
        try {
            try {
                match(this.input, 4, FOLLOW_AT_in_abbreviatedAxisSpecifier1325);
                if (!this.state.failed) {
                    if (this.state.backtracking == 0) {
                        axis = Axis.ATTRIBUTE;
                    }
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
            }
            return axis;
        } finally {
        }
    }

    public final Axis axisName() throws RecognitionException {
        Axis axis = null;
        try {
            try {
                int alt35 = 13;
                switch (this.input.LA(1)) {
                    case 5:
                        alt35 = 1;
                        break;
                    case 6:
                        alt35 = 2;
                        break;
                    case 7:
                        alt35 = 3;
                        break;
                    case 8:
                        alt35 = 4;
                        break;
                    case 9:
                        alt35 = 5;
                        break;
                    case 10:
                        alt35 = 6;
                        break;
                    case 11:
                        alt35 = 7;
                        break;
                    case 12:
                        alt35 = 8;
                        break;
                    case 13:
                        alt35 = 9;
                        break;
                    case 14:
                        alt35 = 10;
                        break;
                    case 15:
                        alt35 = 11;
                        break;
                    case 16:
                        alt35 = 12;
                        break;
                    case 60:
                        alt35 = 13;
                        break;
                    default:
                        if (this.state.backtracking > 0) {
                            this.state.failed = true;
                            return axis;
                        }
                        NoViableAltException nvae = new NoViableAltException("", 35, 0, this.input);
                        throw nvae;
                }
                // only the preceding-sibling axis yields an Axis value; the others leave it null
                switch (alt35) {
                    case 1:
                        match(this.input, 5, FOLLOW_AXIS_ANCESTOR_in_axisName1342);
                        return axis;
                    case 2:
                        match(this.input, 6, FOLLOW_AXIS_ANCESTOR_OR_SELF_in_axisName1347);
                        return axis;
                    case 3:
                        match(this.input, 7, FOLLOW_AXIS_ATTRIBUTE_in_axisName1352);
                        return axis;
                    case 4:
                        match(this.input, 8, FOLLOW_AXIS_CHILD_in_axisName1357);
                        return axis;
                    case 5:
                        match(this.input, 9, FOLLOW_AXIS_DESCENDANT_in_axisName1362);
                        return axis;
                    case 6:
                        match(this.input, 10, FOLLOW_AXIS_DESCENDANT_OR_SELF_in_axisName1367);
                        return axis;
                    case 7:
                        match(this.input, 11, FOLLOW_AXIS_FOLLOWING_in_axisName1372);
                        return axis;
                    case 8:
                        match(this.input, 12, FOLLOW_AXIS_FOLLOWING_SIBLING_in_axisName1377);
                        return axis;
                    case 9:
                        match(this.input, 13, FOLLOW_AXIS_NAMESPACE_in_axisName1382);
                        return axis;
                    case 10:
                        match(this.input, 14, FOLLOW_AXIS_PARENT_in_axisName1387);
                        return axis;
                    case 11:
                        match(this.input, 15, FOLLOW_AXIS_PRECEDING_in_axisName1392);
                        return axis;
                    case 12:
                        match(this.input, 16, FOLLOW_AXIS_PRECEDING_SIBLING_in_axisName1397);
                        if (this.state.failed) {
                            return axis;
                        }
                        if (this.state.backtracking == 0) {
                            axis = Axis.PRECEDING_SIBLING;
                        }
                        return axis;
                    case 13:
                        match(this.input, 60, FOLLOW_AXIS_SELF_in_axisName1404);
                        return axis;
                    default:
                        return axis;
                }
            } catch (RecognitionException re) {
                reportError(re);
                recover(this.input, re);
            }
            return axis;
        } finally {
        }
    }

    /**
     * Trial body for pathExpression: a complete filter expression starting at the current token.
     */
    public final void synpred17_XPathParser_fragment() throws RecognitionException {
        pushFollow(FOLLOW_filterExpression_in_synpred17_XPathParser490);
        filterExpression();
        this.state._fsp--;
    }

    /**
     * Trial body for number(): one or more digits after the decimal point.
     */
    public final void synpred23_XPathParser_fragment() throws RecognitionException {
        pushFollow(FOLLOW_digits_in_synpred23_XPathParser653);
        digits();
        this.state._fsp--;
    }

    /**
     * Trial body for number(): a "." followed by optional digits after the integer part.
     */
    public final void synpred24_XPathParser_fragment() throws RecognitionException {
        match(this.input, 23, FOLLOW_DOT_in_synpred24_XPathParser637);
        if (this.state.failed) {
            return;
        }
        int alt37 = 2;
        int LA37_0 = this.input.LA(1);
        if (LA37_0 == 21) {
            alt37 = 1;
        }
        switch (alt37) {
            case 1:
                pushFollow(FOLLOW_digits_in_synpred24_XPathParser653);
                digits();
                this.state._fsp--;
                break;
            default:
                break;
        }
    }

    /**
     * Trial body for digits(): a single DIGIT token.
     */
    public final void synpred26_XPathParser_fragment() throws RecognitionException {
        match(this.input, 21, FOLLOW_DIGIT_in_synpred26_XPathParser691);
    }

    // Syntactic predicates: trial-parse a fragment while backtracking, then rewind the input.
    public final boolean synpred17_XPathParser() {
        // Raising backtracking makes every rule skip node building and report problems by setting
        // state.failed instead of throwing. The mark lets the input be rewound to where the trial
        // began.
        this.state.backtracking++;
        int start = this.input.mark();
        try {
            synpred17_XPathParser_fragment();
        } catch (RecognitionException re) {
            System.err.println("impossible: " + re);
        }
        // The outcome is read before state is restored. Resetting failed afterwards keeps a failed
        // trial from marking the real parse as failed.
        boolean success = !this.state.failed;
        this.input.rewind(start);
        this.state.backtracking--;
        // Clearing the flag matters because the caller either takes another branch or reports its
        // own error, and a leftover failure would make the next rule return early.
        this.state.failed = false;
        return success;
    }

    /**
     * pathExpression does not call this; number() uses it after the integer digits, when a DOT is
     * followed by a DIGIT, to decide whether the dot belongs to the number.
     */
    public final boolean synpred24_XPathParser() {
        this.state.backtracking++;
        int start = this.input.mark();
        try {
            synpred24_XPathParser_fragment();
        } catch (RecognitionException re) {
            System.err.println("impossible: " + re);
        }
        boolean success = !this.state.failed;
        this.input.rewind(start);
        this.state.backtracking--;
        this.state.failed = false;
        return success;
    }

    /**
     * Used by number() after the decimal point, to confirm that the next digits can be read as the
     * fractional part.
     */
    public final boolean synpred23_XPathParser() {
        this.state.backtracking++;
        int start = this.input.mark();
        try {
            synpred23_XPathParser_fragment();
        } catch (RecognitionException re) {
            System.err.println("impossible: " + re);
        }
        boolean success = !this.state.failed;
        this.input.rewind(start);
        this.state.backtracking--;
        this.state.failed = false;
        return success;
    }

    /**
     * Used by digits() on each loop pass. A single-token match succeeds whenever the next token is
     * DIGIT, so the loop ends at the first non-digit.
     */
    public final boolean synpred26_XPathParser() {
        this.state.backtracking++;
        int start = this.input.mark();
        try {
            synpred26_XPathParser_fragment();
        } catch (RecognitionException re) {
            System.err.println("impossible: " + re);
        }
        boolean success = !this.state.failed;
        this.input.rewind(start);
        this.state.backtracking--;
        this.state.failed = false;
        return success;
    }
}

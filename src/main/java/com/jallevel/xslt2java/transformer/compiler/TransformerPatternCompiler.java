package com.jallevel.xslt2java.transformer.compiler;

import com.jallevel.xslt2java.SimpleLocationPathCatalog;
import com.jallevel.xslt2java.expression.BooleanCast;
import com.jallevel.xslt2java.expression.ContextNodeValue;
import com.jallevel.xslt2java.expression.CountExpression;
import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.FunctionCall;
import com.jallevel.xslt2java.expression.IntegerCast;
import com.jallevel.xslt2java.expression.IntegerLiteral;
import com.jallevel.xslt2java.expression.MethodCall;
import com.jallevel.xslt2java.expression.NumberCast;
import com.jallevel.xslt2java.expression.Position;
import com.jallevel.xslt2java.expression.StringCast;
import com.jallevel.xslt2java.expression.StringLiteral;
import com.jallevel.xslt2java.expression.SumExpression;
import com.jallevel.xslt2java.expression.binary.AdditiveExpression;
import com.jallevel.xslt2java.expression.binary.ComparisonExpression;
import com.jallevel.xslt2java.expression.binary.ConcatExpression;
import com.jallevel.xslt2java.expression.types.ExpressionType;
import com.jallevel.xslt2java.transformer.BindingReference;
import com.jallevel.xslt2java.transformer.Transformation;
import com.jallevel.xslt2java.transformer.TransformationImpl;
import com.jallevel.xslt2java.transformer.pattern.BinaryOpPattern;
import com.jallevel.xslt2java.transformer.pattern.BindingNode;
import com.jallevel.xslt2java.transformer.pattern.BooleanCastPattern;
import com.jallevel.xslt2java.transformer.pattern.ContextNodeValuePattern;
import com.jallevel.xslt2java.transformer.pattern.EqualsPattern;
import com.jallevel.xslt2java.transformer.pattern.FunctionCallPattern;
import com.jallevel.xslt2java.transformer.pattern.IntegerLiteralPattern;
import com.jallevel.xslt2java.transformer.pattern.MethodCallPattern;
import com.jallevel.xslt2java.transformer.pattern.NumberCastPattern;
import com.jallevel.xslt2java.transformer.pattern.PatternNode;
import com.jallevel.xslt2java.transformer.pattern.StaticTypeMatch;
import com.jallevel.xslt2java.transformer.pattern.StringCastPattern;
import com.jallevel.xslt2java.transformer.pattern.StringLiteralPattern;
import com.jallevel.xslt2java.transformer.pattern.SumPattern;
import com.jallevel.xslt2java.transformer.pattern.UnaryOpPattern;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.BitSet;
import org.antlr.runtime.DFA;
import org.antlr.runtime.IntStream;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.Parser;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;

/**
 * Extends the ANTLR runtime Parser, so input, state, match, pushFollow, reportError and recover
 * come from the runtime; each rule method consumes tokens from input and returns the node it
 * built, or whatever it holds when an error cuts it short.
 */
public class TransformerPatternCompiler extends Parser
{
    /**
     * Indexed by token type, so tokenNames[KW_DEBUG] is "KW_DEBUG" at index 27; the first four
     * entries are the runtime's reserved types, which is why KW_FUNCTION_CALL starts at 4. Error
     * messages turn token types into these names through getTokenNames, so the order has to stay
     * in step with the constants below.
     */
    public static final String[] tokenNames = new String[] {
        "<invalid>", "<EOR>", "<DOWN>", "<UP>", "KW_FUNCTION_CALL", "KW_STRING", "KW_NUMBER", "KW_INTEGER", "KW_BOOLEAN", "KW_DATE", "KW_EQUALS", "KW_STRING_LITERAL", "KW_INTEGER_LITERAL", "KW_NUMBER_COMPARISON", "KW_METHOD_CALL", "KW_STRING_CAST", "KW_BOOLEAN_CAST", "KW_NUMBER_CAST", "KW_INTEGER_CAST", "KW_CONTEXT_ELEMENT_VALUE", "KW_CONCAT", "KW_COUNT", "KW_SUM", "KW_BINARY_OP", "KW_UNARY_OP", "KW_POSTITION", "KW_EVAL", "KW_DEBUG", "LEFT_BRACE", "COMMA", "LT", "GT", "PLUS", "MINUS", "NOT", "DOT", "TRANSFORM_TO", "RIGHT_BRACE", "LEFT_PAREN", "RIGHT_PAREN", "WILD", "DOLLAR", "INTEGER", "WS", "STRING", "ID", "SL_COMMENT"
    };
    public static final int EOF=-1;
    /**
     * The numeric order of these constants matters: the lookahead tests in the argument-list and
     * binding rules compare ranges of them. KW_EQUALS through KW_INTEGER_LITERAL covers 10, 11 and
     * 12, and KW_SUM through KW_UNARY_OP covers 22, 23 and 24, so inserting or renumbering a token
     * silently changes those tests.
     */
    public static final int KW_FUNCTION_CALL=4;
    public static final int KW_STRING=5;
    public static final int KW_NUMBER=6;
    public static final int KW_INTEGER=7;
    public static final int KW_BOOLEAN=8;
    public static final int KW_DATE=9;
    public static final int KW_EQUALS=10;
    public static final int KW_STRING_LITERAL=11;
    public static final int KW_INTEGER_LITERAL=12;
    public static final int KW_NUMBER_COMPARISON=13;
    public static final int KW_METHOD_CALL=14;
    public static final int KW_STRING_CAST=15;
    public static final int KW_BOOLEAN_CAST=16;
    public static final int KW_NUMBER_CAST=17;
    public static final int KW_INTEGER_CAST=18;
    public static final int KW_CONTEXT_ELEMENT_VALUE=19;
    public static final int KW_CONCAT=20;
    public static final int KW_COUNT=21;
    public static final int KW_SUM=22;
    public static final int KW_BINARY_OP=23;
    public static final int KW_UNARY_OP=24;
    public static final int KW_POSTITION=25;
    public static final int KW_EVAL=26;
    public static final int KW_DEBUG=27;
    /**
     * LEFT_BRACE has two roles: it opens a rule body in compilePatterns and opens a binding inside
     * a pattern; RIGHT_BRACE closes either one.
     */
    public static final int LEFT_BRACE=28;
    public static final int COMMA=29;
    public static final int LT=30;
    public static final int GT=31;
    public static final int PLUS=32;
    public static final int MINUS=33;
    public static final int NOT=34;
    public static final int DOT=35;
    /**
     * TRANSFORM_TO is the separator compilePattern requires between the matching pattern and the
     * template.
     */
    public static final int TRANSFORM_TO=36;
    public static final int RIGHT_BRACE=37;
    public static final int LEFT_PAREN=38;
    public static final int RIGHT_PAREN=39;
    public static final int WILD=40;
    /**
     * DOLLAR can start only a template node, where it begins a reference to a binding name.
     */
    public static final int DOLLAR=41;
    public static final int INTEGER=42;
    public static final int WS=43;
    public static final int STRING=44;
    public static final int ID=45;
    public static final int SL_COMMENT=46;

    /**
     * Starts with its own fresh RecognizerSharedState, which holds the failed flag, the
     * backtracking depth and the follow stack that every rule below reads and writes.
     */
    public TransformerPatternCompiler(TokenStream input) {
        this(input, new RecognizerSharedState());
    }
    /**
     * Taking a state object lets a caller supply the shared state, such as the follow stack and
     * error flags, instead of a new one.
     */
    public TransformerPatternCompiler(TokenStream input, RecognizerSharedState state) {
        super(input, state);
    }

    /**
     * Used by the runtime when it formats error messages, so token types print as names rather
     * than numbers.
     */
    public String[] getTokenNames() { return TransformerPatternCompiler.tokenNames; }
    /**
     * Reported by the runtime as the grammar source name in diagnostics; the parser's behaviour
     * does not depend on it.
     */
    public String getGrammarFileName() { return "/home/builder/grammar/TransformerPatternCompiler.g"; }



    /**
     * Names declared by binding() within the rule being compiled. compilePattern clears it,
     * binding() adds to it and rejects repeats, and bindingReference() accepts only names found
     * here. It belongs to the instance, unlike the static anon counter.
     */
    private Set<String> bindingNames = new HashSet<String>();

    /**
     * Currently being compiled pattern
     */
    TransformationImpl optimization = null;

    /**
     * Counter behind the anon names of unnamed patterns, shared by all instances of this class.
     * The local named count in countExpression hides it.
     */
    private static int count = 0;


    // $ANTLR start "compilePatterns"
    public final List<Transformation> compilePatterns() throws RecognitionException {
        // Collects one TransformationImpl per braced rule and is returned even when an error ends
        // parsing early, then holding the rules completed up to that point.
        List<Transformation> patternList = new ArrayList<Transformation>();

        // nameToken and KW_DEBUG1 hold the optional prefix tokens of the current rule; null means
        // the prefix was absent, which the action block below tests.
        Token nameToken=null;
        Token KW_DEBUG1=null;
        TransformationImpl op = null;


        // Errors thrown as RecognitionException inside this loop are caught below; an Error thrown
        // from binding or bindingReference is not, so it leaves this method and the list built so
        // far is lost to the caller.
        try {
            {
            loop3:
            do {
                int alt3=2;
                int LA3_0 = input.LA(1);

                // alt3 becomes 1 only when the next token can start a rule: a STRING name, the
                // KW_DEBUG marker or the opening LEFT_BRACE. Anything else, including EOF, ends
                // the loop; nothing requires EOF afterwards, so trailing tokens that fit none of
                // these are left unread.
                if ( (LA3_0==KW_DEBUG||LA3_0==LEFT_BRACE||LA3_0==STRING) ) {
                    alt3=1;
                }


                switch (alt3) {
            	case 1 :
            	    {
            	    // name and debug flag apply to this pattern only
            	    nameToken=null;
            	    KW_DEBUG1=null;
            	    int alt1=2;
            	    int LA1_0 = input.LA(1);

            	    // A STRING first means the rule is named, e.g. STRING KW_DEBUG LEFT_BRACE ...
            	    // RIGHT_BRACE gives a named rule with debug on, and STRING's text becomes the
            	    // rule's name.
            	    if ( (LA1_0==STRING) ) {
            	        alt1=1;
            	    }
            	    switch (alt1) {
            	        case 1 :
            	            {
            	            nameToken=(Token)match(input,STRING,FOLLOW_STRING_in_compilePatterns62); if (state.failed) return patternList;

            	            }
            	            break;

            	    }


            	    int alt2=2;
            	    int LA2_0 = input.LA(1);

            	    // The debug marker has to come after the name when both appear: with KW_DEBUG
            	    // first the name test fails, the marker is taken, and then STRING sits where
            	    // LEFT_BRACE is required, causing a mismatch.
            	    if ( (LA2_0==KW_DEBUG) ) {
            	        alt2=1;
            	    }
            	    switch (alt2) {
            	        case 1 :
            	            {
            	            KW_DEBUG1=(Token)match(input,KW_DEBUG,FOLLOW_KW_DEBUG_in_compilePatterns67); if (state.failed) return patternList;

            	            }
            	            break;

            	    }


            	    // The braces wrap exactly one rule body, which compilePattern reads as
            	    // matching pattern, TRANSFORM_TO and template.
            	    match(input,LEFT_BRACE,FOLLOW_LEFT_BRACE_in_compilePatterns71); if (state.failed) return patternList;

            	    // pushFollow records which tokens may come after compilePattern so recovery
            	    // inside it knows where to stop; the _fsp decrement after the call pops that
            	    // entry again. Every sub-rule call in this class uses the same push, call, pop
            	    // sequence, and leaving out the pop would leave stale entries that distort
            	    // later recovery.
            	    pushFollow(FOLLOW_compilePattern_in_compilePatterns75);
            	    // compilePattern returns the TransformationImpl it created at its start even
            	    // after a recovered error, so op is not null when the action block below runs.
            	    op=compilePattern();

            	    state._fsp--;
            	    if (state.failed) return patternList;

            	    // Action blocks run only at backtracking depth 0, which is the rule for every
            	    // action in this class, so predicate trials never create names, counters or
            	    // objects.
            	    if ( state.backtracking==0 ) {
            	      if (nameToken != null && nameToken.getText() != null) {
            	              op.setName(nameToken.getText());
            	          }
            	          else {
            	              // Unnamed rules draw from the static counter: the first unnamed rule
            	              // ever compiled in the JVM gets "anon0", the next "anon1", and
            	              // numbering continues across calls and parser instances instead of
            	              // restarting per list. A STRING token whose text is null also falls
            	              // back to this branch.
            	              op.setName("anon" + count++);
            	          }
            	      if (KW_DEBUG1 != null) {
            	              // Debug is only ever switched on here; without the marker the
            	              // TransformationImpl keeps whatever default it was created with.
            	              op.setDebug(true);
            	      }
            	      // The rule is added before RIGHT_BRACE is checked, so a missing closing
            	      // brace still leaves this rule in the list after recovery.
            	      patternList.add(op);
            	    }

            	    match(input,RIGHT_BRACE,FOLLOW_RIGHT_BRACE_in_compilePatterns80); if (state.failed) return patternList;

            	    }
            	    break;

            	default :
            	    break loop3;
                }
            } while (true);


            }

        }
        	catch (RecognitionException re) {
        	// reportError prints the problem and recover skips tokens until one that may follow
        	// this rule; the list built so far is then returned instead of the exception.
        	reportError(re);
        	recover(input,re);
        }
        finally {
        }
        return patternList;
    }
    // $ANTLR end "compilePatterns"



    // $ANTLR start "compilePattern"
    public final TransformationImpl compilePattern() throws RecognitionException {
        // localPattern refers to the same object as the optimization field, so a caller gets the
        // rule object even when parsing stops partway through it.
        TransformationImpl localPattern = null;

        PatternNode mp =null;

        Expression tn =null;


        // A fresh TransformationImpl and an empty name set start each rule. binding() and
        // bindingReference() read the optimization field, so every binding and reference parsed
        // from here on is tied to this rule's binding table.
        optimization = new TransformationImpl();
        localPattern = optimization;
        // Clearing here lets a binding name be reused in a later rule, and means a template can
        // only refer to names bound in its own rule's matching pattern.
        bindingNames.clear();

        try {
            {
            // The matching side is parsed first so that every binding name is in bindingNames
            // before the template's DOLLAR references are checked; swapping these steps would make
            // every reference fail as undeclared.
            pushFollow(FOLLOW_matchingPattern_in_compilePattern106);
            mp=matchingPattern();

            state._fsp--;
            if (state.failed) return localPattern;

            if ( state.backtracking==0 ) {
              optimization.setMatchingPattern(mp);
            }

            // TRANSFORM_TO separates the two sides; a wrong or missing token here is reported as a
            // mismatch and handled by the runtime's recovery or the catch below.
            match(input,TRANSFORM_TO,FOLLOW_TRANSFORM_TO_in_compilePattern113); if (state.failed) return localPattern;

            pushFollow(FOLLOW_templateNode_in_compilePattern120);
            // The template side is built from Expression objects; after a recovered syntax error
            // templateNode can return null, and that null is what setExpressionTemplate then
            // receives.
            tn=templateNode();

            state._fsp--;
            if (state.failed) return localPattern;

            if ( state.backtracking==0 ) {
              optimization.setExpressionTemplate(tn);
            }

            }

        }
        	catch (RecognitionException re) {
        	// After reporting and recovery the partly filled TransformationImpl is still returned,
        	// so compilePatterns adds it to the list like a complete one.
        	reportError(re);
        	recover(input,re);
        }
        finally {
        }
        return localPattern;
    }
    // $ANTLR end "compilePattern"



    // $ANTLR start "matchingPattern"
    public final PatternNode matchingPattern() throws RecognitionException {
        // Wraps patternNode so the whole matching side is a single pattern tree; n stays null when
        // patternNode fails during backtracking or returns null after an error.
        PatternNode n = null;

        PatternNode pn =null;


        try {
            {
            pushFollow(FOLLOW_patternNode_in_matchingPattern140);
            pn=patternNode();

            state._fsp--;
            if (state.failed) return n;

            if ( state.backtracking==0 ) {
              n=pn;
            }

            }

        }
        	catch (RecognitionException re) {
        	reportError(re);
        	recover(input,re);
        }
        finally {
        }
        return n;
    }
    // $ANTLR end "matchingPattern"



    // $ANTLR start "patternNode"
    public final PatternNode patternNode() throws RecognitionException {
        // n stays null when an alternative fails or an error is recovered, so enclosing rules can
        // end up holding null children.
        PatternNode n = null;

        Token STRING2=null;
        Token INTEGER3=null;
        PatternNode pn =null;

        PatternNode node =null;

        BindingNode b =null;

        StaticTypeMatch st =null;


        try {
            // dfa4 chooses among the fifteen alternatives. Most are told apart by their first
            // keyword, but the scoped and simple function-call forms both begin KW_FUNCTION_CALL
            // ID, so the DFA inspects the token after the ID: DOT selects alternative 1 and
            // LEFT_PAREN alternative 2. A token that fits no alternative makes predict throw
            // NoViableAltException, which the catch below handles.
            int alt4=15;
            alt4 = dfa4.predict(input);
            switch (alt4) {
                case 1 :
                    {
                    // Alternative 1 is the scoped call KW_FUNCTION_CALL scope DOT name followed by
                    // a parenthesised argument list.
                    pushFollow(FOLLOW_scopedFunctionCall_in_patternNode171);
                    pn=scopedFunctionCall();

                    state._fsp--;
                    if (state.failed) return n;

                    if ( state.backtracking==0 ) {
                      n=pn;
                    }

                    }
                    break;
                case 2 :
                    {
                    // Alternative 2 is the same call with no scope, chosen only when LEFT_PAREN
                    // directly follows the first ID.
                    pushFollow(FOLLOW_simpleFunctionCall_in_patternNode190);
                    pn=simpleFunctionCall();

                    state._fsp--;
                    if (state.failed) return n;

                    if ( state.backtracking==0 ) {
                      n=pn;
                    }

                    }
                    break;
                case 3 :
                    {
                    // Alternatives 3 to 6 each hand off to a rule that starts by matching its own
                    // keyword token and builds its own node.
                    pushFollow(FOLLOW_binaryOpPattern_in_patternNode201);
                    pn=binaryOpPattern();

                    state._fsp--;
                    if (state.failed) return n;

                    if ( state.backtracking==0 ) {
                      n=pn;
                    }

                    }
                    break;
                case 4 :
                    {
                    pushFollow(FOLLOW_unnaryOpPattern_in_patternNode213);
                    pn=unnaryOpPattern();

                    state._fsp--;
                    if (state.failed) return n;

                    if ( state.backtracking==0 ) {
                      n=pn;
                    }

                    }
                    break;
                case 5 :
                    {
                    pushFollow(FOLLOW_methodCall_in_patternNode225);
                    pn=methodCall();

                    state._fsp--;
                    if (state.failed) return n;

                    if ( state.backtracking==0 ) {
                      n=pn;
                    }

                    }
                    break;
                case 6 :
                    {
                    pushFollow(FOLLOW_equalsPattern_in_patternNode235);
                    pn=equalsPattern();

                    state._fsp--;
                    if (state.failed) return n;

                    if ( state.backtracking==0 ) {
                      n=pn;
                    }

                    }
                    break;
                case 7 :
                    {
                    // The token text is passed through unchanged; no unquoting or conversion
                    // happens in this rule.
                    match(input,KW_STRING_LITERAL,FOLLOW_KW_STRING_LITERAL_in_patternNode243); if (state.failed) return n;

                    STRING2=(Token)match(input,STRING,FOLLOW_STRING_in_patternNode245); if (state.failed) return n;

                    if ( state.backtracking==0 ) {
                      n = new StringLiteralPattern(STRING2.getText());
                    }

                    }
                    break;
                case 8 :
                    {
                    match(input,KW_INTEGER_LITERAL,FOLLOW_KW_INTEGER_LITERAL_in_patternNode253); if (state.failed) return n;

                    INTEGER3=(Token)match(input,INTEGER,FOLLOW_INTEGER_in_patternNode255); if (state.failed) return n;

                    if ( state.backtracking==0 ) {
                      // INTEGER3's text is handed over as a string, e.g. IntegerLiteralPattern
                      // receives "42" rather than a number, so no range check happens here.
                      n = new IntegerLiteralPattern(INTEGER3.getText());
                    }

                    }
                    break;
                case 9 :
                    {
                    // Casts on the matching side take the inner pattern directly with no
                    // parentheses, e.g. KW_STRING_CAST KW_CONTEXT_ELEMENT_VALUE; the template
                    // side's casts require parentheses. There is no integer-cast alternative on
                    // this side.
                    match(input,KW_STRING_CAST,FOLLOW_KW_STRING_CAST_in_patternNode262); if (state.failed) return n;

                    pushFollow(FOLLOW_patternNode_in_patternNode268);
                    node=patternNode();

                    state._fsp--;
                    if (state.failed) return n;

                    if ( state.backtracking==0 ) {
                      n = new StringCastPattern(node);
                    }

                    }
                    break;
                case 10 :
                    {
                    match(input,KW_BOOLEAN_CAST,FOLLOW_KW_BOOLEAN_CAST_in_patternNode275); if (state.failed) return n;

                    pushFollow(FOLLOW_patternNode_in_patternNode281);
                    node=patternNode();

                    state._fsp--;
                    if (state.failed) return n;

                    if ( state.backtracking==0 ) {
                      n = new BooleanCastPattern(node);
                    }

                    }
                    break;
                case 11 :
                    {
                    match(input,KW_NUMBER_CAST,FOLLOW_KW_NUMBER_CAST_in_patternNode288); if (state.failed) return n;

                    pushFollow(FOLLOW_patternNode_in_patternNode294);
                    node=patternNode();

                    state._fsp--;
                    if (state.failed) return n;

                    if ( state.backtracking==0 ) {
                      n = new NumberCastPattern(node);
                    }

                    }
                    break;
                case 12 :
                    {
                    // Takes no operands and yields a ContextNodeValuePattern built with no
                    // arguments.
                    match(input,KW_CONTEXT_ELEMENT_VALUE,FOLLOW_KW_CONTEXT_ELEMENT_VALUE_in_patternNode301); if (state.failed) return n;

                    if ( state.backtracking==0 ) {
                      n = new ContextNodeValuePattern();
                    }

                    }
                    break;
                case 13 :
                    {
                    // Unlike the casts, the sum pattern needs parentheses around its single
                    // operand: KW_SUM LEFT_PAREN pattern RIGHT_PAREN.
                    match(input,KW_SUM,FOLLOW_KW_SUM_in_patternNode308); if (state.failed) return n;

                    match(input,LEFT_PAREN,FOLLOW_LEFT_PAREN_in_patternNode310); if (state.failed) return n;

                    pushFollow(FOLLOW_patternNode_in_patternNode314);
                    pn=patternNode();

                    state._fsp--;
                    if (state.failed) return n;

                    match(input,RIGHT_PAREN,FOLLOW_RIGHT_PAREN_in_patternNode316); if (state.failed) return n;

                    if ( state.backtracking==0 ) {
                      n = new SumPattern(pn);
                    }

                    }
                    break;
                case 14 :
                    {
                    // A binding starts with LEFT_BRACE; the BindingNode itself becomes the pattern
                    // node, carrying its optional sub-pattern inside it.
                    pushFollow(FOLLOW_binding_in_patternNode325);
                    b=binding();

                    state._fsp--;
                    if (state.failed) return n;

                    if ( state.backtracking==0 ) {
                      n=b;
                    }

                    }
                    break;
                case 15 :
                    {
                    // LT type GT matches by static type alone, e.g. LT KW_INTEGER GT yields a
                    // StaticTypeMatch set to ExpressionType.IntegerType.
                    match(input,LT,FOLLOW_LT_in_patternNode333); if (state.failed) return n;

                    pushFollow(FOLLOW_staticType_in_patternNode337);
                    st=staticType();

                    state._fsp--;
                    if (state.failed) return n;

                    match(input,GT,FOLLOW_GT_in_patternNode339); if (state.failed) return n;

                    if ( state.backtracking==0 ) {
                      n = st;
                    }

                    }
                    break;

            }

        }
        	catch (RecognitionException re) {
        	// The DFA's NoViableAltException and mismatches inside any alternative land here;
        	// every alternative assigns n only after its last token, so after reporting and
        	// recovery the method returns null.
        	reportError(re);
        	recover(input,re);
        }
        finally {
        }
        return n;
    }
    // $ANTLR end "patternNode"



    // $ANTLR start "binaryOpPattern"
    public final PatternNode binaryOpPattern() throws RecognitionException {
        // Reads KW_BINARY_OP LEFT_PAREN operator COMMA lhs COMMA rhs RIGHT_PAREN with the operator
        // first: KW_BINARY_OP ( PLUS , a , b ) gives BinaryOpPattern("add", a, b).
        PatternNode node = null;

        String operator =null;

        PatternNode lhs =null;

        PatternNode rhs =null;


        try {
            {
            match(input,KW_BINARY_OP,FOLLOW_KW_BINARY_OP_in_binaryOpPattern356); if (state.failed) return node;

            match(input,LEFT_PAREN,FOLLOW_LEFT_PAREN_in_binaryOpPattern358); if (state.failed) return node;

            pushFollow(FOLLOW_additiveOperator_in_binaryOpPattern362);
            // additiveOperator accepts only PLUS or MINUS and returns "add" or "subtract", so
            // those are the only operator strings a BinaryOpPattern receives from this rule.
            operator=additiveOperator();

            state._fsp--;
            if (state.failed) return node;

            match(input,COMMA,FOLLOW_COMMA_in_binaryOpPattern364); if (state.failed) return node;

            pushFollow(FOLLOW_patternNode_in_binaryOpPattern368);
            lhs=patternNode();

            state._fsp--;
            if (state.failed) return node;

            match(input,COMMA,FOLLOW_COMMA_in_binaryOpPattern370); if (state.failed) return node;

            pushFollow(FOLLOW_patternNode_in_binaryOpPattern374);
            rhs=patternNode();

            state._fsp--;
            if (state.failed) return node;

            match(input,RIGHT_PAREN,FOLLOW_RIGHT_PAREN_in_binaryOpPattern376); if (state.failed) return node;

            if ( state.backtracking==0 ) {
              // The node is built only after the closing parenthesis matched; any earlier failure
              // returns null.
              node = new BinaryOpPattern(operator, lhs, rhs);
            }

            }

        }
        	catch (RecognitionException re) {
        	reportError(re);
        	recover(input,re);
        }
        finally {
        }
        return node;
    }
    // $ANTLR end "binaryOpPattern"



    // $ANTLR start "unnaryOpPattern"
    public final PatternNode unnaryOpPattern() throws RecognitionException {
        // Reads KW_UNARY_OP LEFT_PAREN operator COMMA operand RIGHT_PAREN: MINUS becomes "minus"
        // and NOT becomes "!", so ( NOT , x ) gives UnaryOpPattern("!", x).
        PatternNode node = null;

        String operator =null;

        PatternNode rhs =null;


        try {
            {
            match(input,KW_UNARY_OP,FOLLOW_KW_UNARY_OP_in_unnaryOpPattern395); if (state.failed) return node;

            match(input,LEFT_PAREN,FOLLOW_LEFT_PAREN_in_unnaryOpPattern397); if (state.failed) return node;

            pushFollow(FOLLOW_unaryOperator_in_unnaryOpPattern401);
            operator=unaryOperator();

            state._fsp--;
            if (state.failed) return node;

            match(input,COMMA,FOLLOW_COMMA_in_unnaryOpPattern403); if (state.failed) return node;

            pushFollow(FOLLOW_patternNode_in_unnaryOpPattern407);
            rhs=patternNode();

            state._fsp--;
            if (state.failed) return node;

            match(input,RIGHT_PAREN,FOLLOW_RIGHT_PAREN_in_unnaryOpPattern409); if (state.failed) return node;

            if ( state.backtracking==0 ) {
              node = new UnaryOpPattern(operator, rhs);
            }

            }

        }
        	catch (RecognitionException re) {
        	reportError(re);
        	recover(input,re);
        }
        finally {
        }
        return node;
    }
    // $ANTLR end "unnaryOpPattern"



    // $ANTLR start "methodCall"
    public final PatternNode methodCall() throws RecognitionException {
        // Reads KW_METHOD_CALL target DOT name LEFT_PAREN args RIGHT_PAREN, where the target and
        // each argument are full patterns.
        PatternNode pn = null;

        Token ID4=null;
        PatternNode object =null;

        PatternNode param =null;


        // name and paramList are declared before the try so the action blocks can fill them as
        // tokens match; paramList starts empty, so a call with no arguments yields an empty list
        // rather than null.
        String name = null;
        List<PatternNode> paramList = new ArrayList<PatternNode>();

        try {
            {
            match(input,KW_METHOD_CALL,FOLLOW_KW_METHOD_CALL_in_methodCall433); if (state.failed) return pn;

            pushFollow(FOLLOW_patternNode_in_methodCall437);
            // The target is itself a pattern, so calls chain: KW_METHOD_CALL KW_METHOD_CALL
            // KW_CONTEXT_ELEMENT_VALUE DOT a ( ) DOT b ( ) matches b called on the result of a.
            object=patternNode();

            state._fsp--;
            if (state.failed) return pn;

            match(input,DOT,FOLLOW_DOT_in_methodCall439); if (state.failed) return pn;

            ID4=(Token)match(input,ID,FOLLOW_ID_in_methodCall441); if (state.failed) return pn;

            if ( state.backtracking==0 ) {
              name = ID4.getText();
            }

            match(input,LEFT_PAREN,FOLLOW_LEFT_PAREN_in_methodCall448); if (state.failed) return pn;

            int alt6=2;
            int LA6_0 = input.LA(1);

            // Arguments are read only when the next token can begin a pattern: KW_FUNCTION_CALL,
            // KW_EQUALS through KW_INTEGER_LITERAL, KW_METHOD_CALL through KW_NUMBER_CAST,
            // KW_CONTEXT_ELEMENT_VALUE, KW_SUM through KW_UNARY_OP, LEFT_BRACE or LT, which are
            // the first tokens of patternNode's alternatives. Any other token, normally
            // RIGHT_PAREN, leaves the list empty. The same test guards simpleFunctionCall,
            // scopedFunctionCall and binding, so a new pattern alternative needs all four widened.
            if ( (LA6_0==KW_FUNCTION_CALL||(LA6_0 >= KW_EQUALS && LA6_0 <= KW_INTEGER_LITERAL)||(LA6_0 >= KW_METHOD_CALL && LA6_0 <= KW_NUMBER_CAST)||LA6_0==KW_CONTEXT_ELEMENT_VALUE||(LA6_0 >= KW_SUM && LA6_0 <= KW_UNARY_OP)||LA6_0==LEFT_BRACE||LA6_0==LT) ) {
                alt6=1;
            }
            switch (alt6) {
                case 1 :
                    {
                    pushFollow(FOLLOW_patternNode_in_methodCall453);
                    param=patternNode();

                    state._fsp--;
                    if (state.failed) return pn;

                    if ( state.backtracking==0 ) {
                      paramList.add(param);
                    }

                    loop5:
                    do {
                        int alt5=2;
                        int LA5_0 = input.LA(1);

                        // Each COMMA demands another pattern, so a trailing comma before
                        // RIGHT_PAREN is a syntax error rather than an empty argument.
                        if ( (LA5_0==COMMA) ) {
                            alt5=1;
                        }


                        switch (alt5) {
                    	case 1 :
                    	    {
                    	    match(input,COMMA,FOLLOW_COMMA_in_methodCall458); if (state.failed) return pn;

                    	    pushFollow(FOLLOW_patternNode_in_methodCall462);
                    	    param=patternNode();

                    	    state._fsp--;
                    	    if (state.failed) return pn;

                    	    if ( state.backtracking==0 ) {
                    	      paramList.add(param);
                    	    }

                    	    }
                    	    break;

                    	default :
                    	    break loop5;
                        }
                    } while (true);


                    }
                    break;

            }


            match(input,RIGHT_PAREN,FOLLOW_RIGHT_PAREN_in_methodCall474); if (state.failed) return pn;

            if ( state.backtracking==0 ) {
              // MethodCallPattern receives the list built here in source order: for ( a , b )
              // paramList is [a, b].
              pn = new MethodCallPattern(object, name, paramList);
            }

            }

        }
        	catch (RecognitionException re) {
        	reportError(re);
        	recover(input,re);
        }
        finally {
        }
        return pn;
    }
    // $ANTLR end "methodCall"



    // $ANTLR start "equalsPattern"
    public final PatternNode equalsPattern() throws RecognitionException {
        // equalsPattern reads KW_EQUALS LEFT_PAREN lhs COMMA rhs RIGHT_PAREN and returns exactly
        // two operands, with no variadic form.
        PatternNode patternNode = null;

        PatternNode lhs =null;

        PatternNode rhs =null;


        // The EqualsPattern is filled side by side as each operand is parsed, but it is only
        // returned once RIGHT_PAREN matches; on failure the caller gets null and the half-filled
        // object is dropped.
        EqualsPattern eq = new EqualsPattern();

        try {
            {
            match(input,KW_EQUALS,FOLLOW_KW_EQUALS_in_equalsPattern497); if (state.failed) return patternNode;

            match(input,LEFT_PAREN,FOLLOW_LEFT_PAREN_in_equalsPattern499); if (state.failed) return patternNode;

            pushFollow(FOLLOW_patternNode_in_equalsPattern503);
            lhs=patternNode();

            state._fsp--;
            if (state.failed) return patternNode;

            if ( state.backtracking==0 ) {
              eq.setLhs(lhs);
            }

            match(input,COMMA,FOLLOW_COMMA_in_equalsPattern510); if (state.failed) return patternNode;

            pushFollow(FOLLOW_patternNode_in_equalsPattern514);
            rhs=patternNode();

            state._fsp--;
            if (state.failed) return patternNode;

            if ( state.backtracking==0 ) {
              eq.setRhs(rhs);
            }

            match(input,RIGHT_PAREN,FOLLOW_RIGHT_PAREN_in_equalsPattern518); if (state.failed) return patternNode;

            if ( state.backtracking==0 ) {
              patternNode = eq;
            }

            }

        }
        	catch (RecognitionException re) {
        	reportError(re);
        	recover(input,re);
        }
        finally {
        }
        return patternNode;
    }
    // $ANTLR end "equalsPattern"



    // $ANTLR start "simpleFunctionCall"
    public final PatternNode simpleFunctionCall() throws RecognitionException {
        // Reads KW_FUNCTION_CALL name LEFT_PAREN args RIGHT_PAREN and never sets a scope; the DFA
        // only sends input here when LEFT_PAREN follows the name.
        PatternNode patternNode = null;

        Token name=null;
        PatternNode param =null;


        // fc gets its name as soon as the ID matches but its parameters only at the end, and it is
        // returned only when the closing parenthesis matched.
        FunctionCallPattern fc = new FunctionCallPattern();
        List<PatternNode> paramList = new ArrayList<PatternNode>();

        try {
            {
            match(input,KW_FUNCTION_CALL,FOLLOW_KW_FUNCTION_CALL_in_simpleFunctionCall540); if (state.failed) return patternNode;

            name=(Token)match(input,ID,FOLLOW_ID_in_simpleFunctionCall542); if (state.failed) return patternNode;

            if ( state.backtracking==0 ) {
              fc.setName(name.getText());
            }

            match(input,LEFT_PAREN,FOLLOW_LEFT_PAREN_in_simpleFunctionCall549); if (state.failed) return patternNode;

            int alt8=2;
            int LA8_0 = input.LA(1);

            // Same pattern-start test as in methodCall, so KW_FUNCTION_CALL f LEFT_PAREN
            // RIGHT_PAREN gives an empty parameter list.
            if ( (LA8_0==KW_FUNCTION_CALL||(LA8_0 >= KW_EQUALS && LA8_0 <= KW_INTEGER_LITERAL)||(LA8_0 >= KW_METHOD_CALL && LA8_0 <= KW_NUMBER_CAST)||LA8_0==KW_CONTEXT_ELEMENT_VALUE||(LA8_0 >= KW_SUM && LA8_0 <= KW_UNARY_OP)||LA8_0==LEFT_BRACE||LA8_0==LT) ) {
                alt8=1;
            }
            switch (alt8) {
                case 1 :
                    {
                    pushFollow(FOLLOW_patternNode_in_simpleFunctionCall554);
                    param=patternNode();

                    state._fsp--;
                    if (state.failed) return patternNode;

                    if ( state.backtracking==0 ) {
                      paramList.add(param);
                    }

                    loop7:
                    do {
                        int alt7=2;
                        int LA7_0 = input.LA(1);

                        if ( (LA7_0==COMMA) ) {
                            alt7=1;
                        }


                        switch (alt7) {
                    	case 1 :
                    	    {
                    	    match(input,COMMA,FOLLOW_COMMA_in_simpleFunctionCall559); if (state.failed) return patternNode;

                    	    pushFollow(FOLLOW_patternNode_in_simpleFunctionCall563);
                    	    param=patternNode();

                    	    state._fsp--;
                    	    if (state.failed) return patternNode;

                    	    if ( state.backtracking==0 ) {
                    	      paramList.add(param);
                    	    }

                    	    }
                    	    break;

                    	default :
                    	    break loop7;
                        }
                    } while (true);


                    }
                    break;

            }


            match(input,RIGHT_PAREN,FOLLOW_RIGHT_PAREN_in_simpleFunctionCall575); if (state.failed) return patternNode;

            if ( state.backtracking==0 ) {
              // setParameters receives paramList only after every argument has been added.
              fc.setParameters(paramList);
                      patternNode = fc;
            }

            }

        }
        	catch (RecognitionException re) {
        	reportError(re);
        	recover(input,re);
        }
        finally {
        }
        return patternNode;
    }
    // $ANTLR end "simpleFunctionCall"



    // $ANTLR start "scopedFunctionCall"
    public final PatternNode scopedFunctionCall() throws RecognitionException {
        // Reads KW_FUNCTION_CALL scope DOT name LEFT_PAREN args RIGHT_PAREN: for ID s, DOT, ID f
        // the resulting FunctionCallPattern has scope "s" and name "f".
        PatternNode patternNode = null;

        Token scope=null;
        Token name=null;
        PatternNode param =null;


        FunctionCallPattern fc = new FunctionCallPattern();
        List<PatternNode> paramList = new ArrayList<PatternNode>();

        try {
            {
            match(input,KW_FUNCTION_CALL,FOLLOW_KW_FUNCTION_CALL_in_scopedFunctionCall597); if (state.failed) return patternNode;

            scope=(Token)match(input,ID,FOLLOW_ID_in_scopedFunctionCall604); if (state.failed) return patternNode;

            if ( state.backtracking==0 ) {
              // The first ID is the scope and the second the function name; swapping the two
              // setters would invert them in every compiled pattern.
              fc.setScope(scope.getText());
            }

            match(input,DOT,FOLLOW_DOT_in_scopedFunctionCall608); if (state.failed) return patternNode;

            name=(Token)match(input,ID,FOLLOW_ID_in_scopedFunctionCall614); if (state.failed) return patternNode;

            if ( state.backtracking==0 ) {
              fc.setName(name.getText());
            }

            match(input,LEFT_PAREN,FOLLOW_LEFT_PAREN_in_scopedFunctionCall618); if (state.failed) return patternNode;

            int alt10=2;
            int LA10_0 = input.LA(1);

            // Same pattern-start test as in methodCall and simpleFunctionCall.
            if ( (LA10_0==KW_FUNCTION_CALL||(LA10_0 >= KW_EQUALS && LA10_0 <= KW_INTEGER_LITERAL)||(LA10_0 >= KW_METHOD_CALL && LA10_0 <= KW_NUMBER_CAST)||LA10_0==KW_CONTEXT_ELEMENT_VALUE||(LA10_0 >= KW_SUM && LA10_0 <= KW_UNARY_OP)||LA10_0==LEFT_BRACE||LA10_0==LT) ) {
                alt10=1;
            }
            switch (alt10) {
                case 1 :
                    {
                    pushFollow(FOLLOW_patternNode_in_scopedFunctionCall626);
                    param=patternNode();

                    state._fsp--;
                    if (state.failed) return patternNode;

                    if ( state.backtracking==0 ) {
                      paramList.add(param);
                    }

                    loop9:
                    do {
                        int alt9=2;
                        int LA9_0 = input.LA(1);

                        if ( (LA9_0==COMMA) ) {
                            alt9=1;
                        }


                        switch (alt9) {
                    	case 1 :
                    	    {
                    	    match(input,COMMA,FOLLOW_COMMA_in_scopedFunctionCall631); if (state.failed) return patternNode;

                    	    pushFollow(FOLLOW_patternNode_in_scopedFunctionCall635);
                    	    param=patternNode();

                    	    state._fsp--;
                    	    if (state.failed) return patternNode;

                    	    if ( state.backtracking==0 ) {
                    	      paramList.add(param);
                    	    }

                    	    }
                    	    break;

                    	default :
                    	    break loop9;
                        }
                    } while (true);


                    }
                    break;

            }


            match(input,RIGHT_PAREN,FOLLOW_RIGHT_PAREN_in_scopedFunctionCall647); if (state.failed) return patternNode;

            if ( state.backtracking==0 ) {
              fc.setParameters(paramList);
                      patternNode = fc;
            }

            }

        }
        	catch (RecognitionException re) {
        	reportError(re);
        	recover(input,re);
        }
        finally {
        }
        return patternNode;
    }
    // $ANTLR end "scopedFunctionCall"



    // $ANTLR start "binding"
    public final BindingNode binding() throws RecognitionException {
        // bindingNode is created before parsing and returned on every path, so unlike the other
        // rules this one never returns null; after an error it may lack its name or sub-pattern.
        BindingNode bindingNode =  new BindingNode();

        Token ID6=null;
        PatternNode pn =null;


        try {
            {
            match(input,LEFT_BRACE,FOLLOW_LEFT_BRACE_in_binding664); if (state.failed) return bindingNode;

            int alt11=2;
            int LA11_0 = input.LA(1);

            // Inside the braces a pattern is optional: when the next token cannot start a pattern
            // (for a bare name it is the ID) the sub-pattern step is skipped, so LEFT_BRACE ID
            // RIGHT_BRACE yields a BindingNode with only a name.
            if ( (LA11_0==KW_FUNCTION_CALL||(LA11_0 >= KW_EQUALS && LA11_0 <= KW_INTEGER_LITERAL)||(LA11_0 >= KW_METHOD_CALL && LA11_0 <= KW_NUMBER_CAST)||LA11_0==KW_CONTEXT_ELEMENT_VALUE||(LA11_0 >= KW_SUM && LA11_0 <= KW_UNARY_OP)||LA11_0==LEFT_BRACE||LA11_0==LT) ) {
                alt11=1;
            }
            switch (alt11) {
                case 1 :
                    {
                    pushFollow(FOLLOW_patternNode_in_binding673);
                    // The sub-pattern is parsed before this binding's name is recorded, so
                    // bindings nested inside it enter bindingNames first: for { { x } y } x is
                    // recorded, then y.
                    pn=patternNode();

                    state._fsp--;
                    if (state.failed) return bindingNode;

                    if ( state.backtracking==0 ) {
                      bindingNode.setSubPattern(pn);
                    }

                    }
                    break;

            }


            ID6=(Token)match(input,ID,FOLLOW_ID_in_binding690); if (state.failed) return bindingNode;

            if ( state.backtracking==0 ) {
              String boundName = ID6.getText();
                      // A duplicate name within one rule stops compilation with java.lang.Error,
                      // which is not a RecognitionException: the catch blocks here and in every
                      // calling rule let it pass, so it reaches the caller of compilePatterns. For
                      // { { x } x } the outer binding throws "Duplicate binding name: x".
                      if (this.bindingNames.contains(boundName)) {
                          throw new Error("Duplicate binding name: " + boundName);
                      }
                      else {
                    	  bindingNode.setName(boundName);
                    	  // Every BindingNode of a rule gets the binding table of the
                    	  // TransformationImpl in the optimization field, the same table
                    	  // bindingReference hands to each BindingReference, so the bindings and
                    	  // references of one rule point at one table.
                    	  bindingNode.setBindingTable(this.optimization.getBindingTable());
                    	  this.bindingNames.add(boundName);
                      }
            }

            // The name is recorded before RIGHT_BRACE is checked, so a missing closing brace does
            // not undo the registration.
            match(input,RIGHT_BRACE,FOLLOW_RIGHT_BRACE_in_binding698); if (state.failed) return bindingNode;

            }

        }
        	catch (RecognitionException re) {
        	reportError(re);
        	recover(input,re);
        }
        finally {
        }
        return bindingNode;
    }
    // $ANTLR end "binding"



    // $ANTLR start "staticType"
    public final StaticTypeMatch staticType() throws RecognitionException {
        // typeMatch exists from the start, so a caller always receives an object; after an unknown
        // token it comes back with no type set.
        StaticTypeMatch typeMatch =  new StaticTypeMatch();

        try {
            int alt12=5;
            // Exactly five type keywords are accepted, decided on one token: KW_STRING, KW_NUMBER,
            // KW_INTEGER, KW_BOOLEAN and KW_DATE.
            switch ( input.LA(1) ) {
            case KW_STRING:
                {
                alt12=1;
                }
                break;
            case KW_NUMBER:
                {
                alt12=2;
                }
                break;
            case KW_INTEGER:
                {
                alt12=3;
                }
                break;
            case KW_BOOLEAN:
                {
                alt12=4;
                }
                break;
            case KW_DATE:
                {
                alt12=5;
                }
                break;
            default:
                // While backtracking the failure is only flagged; otherwise a NoViableAltException
                // is thrown, which this rule's own catch reports and recovers from, so an unknown
                // type never propagates upward as an exception.
                if (state.backtracking>0) {state.failed=true; return typeMatch;}
                NoViableAltException nvae =
                    new NoViableAltException("", 12, 0, input);

                throw nvae;
            }

            switch (alt12) {
                case 1 :
                    {
                    match(input,KW_STRING,FOLLOW_KW_STRING_in_staticType714); if (state.failed) return typeMatch;

                    if ( state.backtracking==0 ) {
                      // Each keyword maps to the ExpressionType constant of the same kind; the
                      // matching side's LT type GT form and the optional return types of template
                      // calls both rely on this mapping.
                      typeMatch.setType(ExpressionType.StringType);
                    }

                    }
                    break;
                case 2 :
                    {
                    match(input,KW_NUMBER,FOLLOW_KW_NUMBER_in_staticType721); if (state.failed) return typeMatch;

                    if ( state.backtracking==0 ) {
                      typeMatch.setType(ExpressionType.NumberType);
                    }

                    }
                    break;
                case 3 :
                    {
                    match(input,KW_INTEGER,FOLLOW_KW_INTEGER_in_staticType728); if (state.failed) return typeMatch;

                    if ( state.backtracking==0 ) {
                      typeMatch.setType(ExpressionType.IntegerType);
                    }

                    }
                    break;
                case 4 :
                    {
                    match(input,KW_BOOLEAN,FOLLOW_KW_BOOLEAN_in_staticType735); if (state.failed) return typeMatch;

                    if ( state.backtracking==0 ) {
                      typeMatch.setType(ExpressionType.BooleanType);
                    }

                    }
                    break;
                case 5 :
                    {
                    match(input,KW_DATE,FOLLOW_KW_DATE_in_staticType742); if (state.failed) return typeMatch;

                    if ( state.backtracking==0 ) {
                      typeMatch.setType(ExpressionType.DateType);
                    }

                    }
                    break;

            }

        }
        	catch (RecognitionException re) {
        	reportError(re);
        	recover(input,re);
        }
        finally {
        }
        return typeMatch;
    }
    // $ANTLR end "staticType"



    // $ANTLR start "functionName"
    public final void functionName() throws RecognitionException {
        // Consumes ID DOT ID, the same shape as a scoped function name, and returns nothing; on
        // error it only reports and recovers.
        try {
            {
            match(input,ID,FOLLOW_ID_in_functionName755); if (state.failed) return ;

            match(input,DOT,FOLLOW_DOT_in_functionName757); if (state.failed) return ;

            match(input,ID,FOLLOW_ID_in_functionName759); if (state.failed) return ;

            }

        }
        	catch (RecognitionException re) {
        	reportError(re);
        	recover(input,re);
        }
        finally {
        }
        return ;
    }
    // $ANTLR end "functionName"



    // $ANTLR start "expressionTemplate"
    public final Expression expressionTemplate() throws RecognitionException {
        // Delegates to templateNode and returns its result; nested operands of casts, count, sum,
        // concat, binary expressions and method calls go through this wrapper, while
        // functionCallTemplate and numberComparisonTemplate call templateNode directly with the
        // same outcome.
        Expression n = null;

        Expression tn =null;


        try {
            {
            pushFollow(FOLLOW_templateNode_in_expressionTemplate778);
            tn=templateNode();

            state._fsp--;
            if (state.failed) return n;

            if ( state.backtracking==0 ) {
              n=tn;
            }

            }

        }
        	catch (RecognitionException re) {
        	reportError(re);
        	recover(input,re);
        }
        finally {
        }
        return n;
    }
    // $ANTLR end "expressionTemplate"



    // $ANTLR start "templateNode"
    public final Expression templateNode() throws RecognitionException {
        // Returns null after a recovered error and during backtracking, so parent rules can
        // receive null operands.
        Expression expressionTemplate = null;

        Token STRING7=null;
        Token INTEGER8=null;
        Expression et =null;

        BindingReference br =null;


        try {
            int alt13=16;
            // The template side is decided on the first token alone, with sixteen keyword choices.
            // Unlike patternNode it has no binding, equals, unary or static-type form, but adds
            // number comparison, concat, count, integer cast, position and DOLLAR references.
            switch ( input.LA(1) ) {
            case KW_FUNCTION_CALL:
                {
                alt13=1;
                }
                break;
            case KW_METHOD_CALL:
                {
                alt13=2;
                }
                break;
            case KW_NUMBER_COMPARISON:
                {
                alt13=3;
                }
                break;
            case KW_CONCAT:
                {
                alt13=4;
                }
                break;
            case KW_COUNT:
                {
                alt13=5;
                }
                break;
            case KW_SUM:
                {
                alt13=6;
                }
                break;
            case KW_STRING_LITERAL:
                {
                alt13=7;
                }
                break;
            case KW_INTEGER_LITERAL:
                {
                alt13=8;
                }
                break;
            case KW_CONTEXT_ELEMENT_VALUE:
                {
                alt13=9;
                }
                break;
            case KW_STRING_CAST:
                {
                alt13=10;
                }
                break;
            case KW_BOOLEAN_CAST:
                {
                alt13=11;
                }
                break;
            case KW_NUMBER_CAST:
                {
                alt13=12;
                }
                break;
            case KW_INTEGER_CAST:
                {
                alt13=13;
                }
                break;
            case KW_POSTITION:
                {
                alt13=14;
                }
                break;
            case KW_BINARY_OP:
                {
                alt13=15;
                }
                break;
            case DOLLAR:
                {
                alt13=16;
                }
                break;
            default:
                // A token outside the sixteen is reported through NoViableAltException and this
                // rule's catch; the method then returns null.
                if (state.backtracking>0) {state.failed=true; return expressionTemplate;}
                NoViableAltException nvae =
                    new NoViableAltException("", 13, 0, input);

                throw nvae;
            }

            switch (alt13) {
                case 1 :
                    {
                    // KW_FUNCTION_CALL on this side always needs a scope, which
                    // functionCallTemplate enforces.
                    pushFollow(FOLLOW_functionCallTemplate_in_templateNode797);
                    et=functionCallTemplate();

                    state._fsp--;
                    if (state.failed) return expressionTemplate;

                    if ( state.backtracking==0 ) {
                      expressionTemplate = et;
                    }

                    }
                    break;
                case 2 :
                    {
                    pushFollow(FOLLOW_methodCallTemplate_in_templateNode806);
                    et=methodCallTemplate();

                    state._fsp--;
                    if (state.failed) return expressionTemplate;

                    if ( state.backtracking==0 ) {
                      expressionTemplate = et;
                    }

                    }
                    break;
                case 3 :
                    {
                    pushFollow(FOLLOW_numberComparisonTemplate_in_templateNode815);
                    et=numberComparisonTemplate();

                    state._fsp--;
                    if (state.failed) return expressionTemplate;

                    if ( state.backtracking==0 ) {
                      expressionTemplate = et;
                    }

                    }
                    break;
                case 4 :
                    {
                    pushFollow(FOLLOW_concatExpression_in_templateNode824);
                    et=concatExpression();

                    state._fsp--;
                    if (state.failed) return expressionTemplate;

                    if ( state.backtracking==0 ) {
                      expressionTemplate = et;
                    }

                    }
                    break;
                case 5 :
                    {
                    pushFollow(FOLLOW_countExpression_in_templateNode833);
                    et=countExpression();

                    state._fsp--;
                    if (state.failed) return expressionTemplate;

                    if ( state.backtracking==0 ) {
                      expressionTemplate = et;
                    }

                    }
                    break;
                case 6 :
                    {
                    pushFollow(FOLLOW_sumExpression_in_templateNode842);
                    et=sumExpression();

                    state._fsp--;
                    if (state.failed) return expressionTemplate;

                    if ( state.backtracking==0 ) {
                      expressionTemplate = et;
                    }

                    }
                    break;
                case 7 :
                    {
                    // Literal tokens keep their text as read, as on the matching side.
                    match(input,KW_STRING_LITERAL,FOLLOW_KW_STRING_LITERAL_in_templateNode849); if (state.failed) return expressionTemplate;

                    STRING7=(Token)match(input,STRING,FOLLOW_STRING_in_templateNode851); if (state.failed) return expressionTemplate;

                    if ( state.backtracking==0 ) {
                      expressionTemplate = new StringLiteral(STRING7.getText());
                    }

                    }
                    break;
                case 8 :
                    {
                    match(input,KW_INTEGER_LITERAL,FOLLOW_KW_INTEGER_LITERAL_in_templateNode858); if (state.failed) return expressionTemplate;

                    INTEGER8=(Token)match(input,INTEGER,FOLLOW_INTEGER_in_templateNode860); if (state.failed) return expressionTemplate;

                    if ( state.backtracking==0 ) {
                      expressionTemplate = new IntegerLiteral(INTEGER8.getText());
                    }

                    }
                    break;
                case 9 :
                    {
                    match(input,KW_CONTEXT_ELEMENT_VALUE,FOLLOW_KW_CONTEXT_ELEMENT_VALUE_in_templateNode867); if (state.failed) return expressionTemplate;

                    if ( state.backtracking==0 ) {
                      // Each context-value node is built with a newly created
                      // SimpleLocationPathCatalog, one per occurrence in the template.
                      expressionTemplate = new ContextNodeValue(new SimpleLocationPathCatalog());
                    }

                    }
                    break;
                case 10 :
                    {
                    // Template casts wrap their operand in parentheses: KW_STRING_CAST LEFT_PAREN
                    // template RIGHT_PAREN gives StringCast(template).
                    match(input,KW_STRING_CAST,FOLLOW_KW_STRING_CAST_in_templateNode874); if (state.failed) return expressionTemplate;

                    match(input,LEFT_PAREN,FOLLOW_LEFT_PAREN_in_templateNode876); if (state.failed) return expressionTemplate;

                    pushFollow(FOLLOW_expressionTemplate_in_templateNode880);
                    et=expressionTemplate();

                    state._fsp--;
                    if (state.failed) return expressionTemplate;

                    match(input,RIGHT_PAREN,FOLLOW_RIGHT_PAREN_in_templateNode882); if (state.failed) return expressionTemplate;

                    if ( state.backtracking==0 ) {
                      expressionTemplate = new StringCast(et);
                    }

                    }
                    break;
                case 11 :
                    {
                    match(input,KW_BOOLEAN_CAST,FOLLOW_KW_BOOLEAN_CAST_in_templateNode889); if (state.failed) return expressionTemplate;

                    match(input,LEFT_PAREN,FOLLOW_LEFT_PAREN_in_templateNode891); if (state.failed) return expressionTemplate;

                    pushFollow(FOLLOW_expressionTemplate_in_templateNode895);
                    et=expressionTemplate();

                    state._fsp--;
                    if (state.failed) return expressionTemplate;

                    match(input,RIGHT_PAREN,FOLLOW_RIGHT_PAREN_in_templateNode897); if (state.failed) return expressionTemplate;

                    if ( state.backtracking==0 ) {
                      expressionTemplate = new BooleanCast(et);
                    }

                    }
                    break;
                case 12 :
                    {
                    match(input,KW_NUMBER_CAST,FOLLOW_KW_NUMBER_CAST_in_templateNode904); if (state.failed) return expressionTemplate;

                    match(input,LEFT_PAREN,FOLLOW_LEFT_PAREN_in_templateNode906); if (state.failed) return expressionTemplate;

                    pushFollow(FOLLOW_expressionTemplate_in_templateNode910);
                    et=expressionTemplate();

                    state._fsp--;
                    if (state.failed) return expressionTemplate;

                    match(input,RIGHT_PAREN,FOLLOW_RIGHT_PAREN_in_templateNode912); if (state.failed) return expressionTemplate;

                    if ( state.backtracking==0 ) {
                      expressionTemplate = new NumberCast(et);
                    }

                    }
                    break;
                case 13 :
                    {
                    // Integer cast exists only on the template side; its operand is parsed in the
                    // same way as the other casts.
                    match(input,KW_INTEGER_CAST,FOLLOW_KW_INTEGER_CAST_in_templateNode919); if (state.failed) return expressionTemplate;

                    match(input,LEFT_PAREN,FOLLOW_LEFT_PAREN_in_templateNode921); if (state.failed) return expressionTemplate;

                    pushFollow(FOLLOW_expressionTemplate_in_templateNode925);
                    et=expressionTemplate();

                    state._fsp--;
                    if (state.failed) return expressionTemplate;

                    match(input,RIGHT_PAREN,FOLLOW_RIGHT_PAREN_in_templateNode927); if (state.failed) return expressionTemplate;

                    if ( state.backtracking==0 ) {
                      expressionTemplate = new IntegerCast(et);
                    }

                    }
                    break;
                case 14 :
                    {
                    match(input,KW_POSTITION,FOLLOW_KW_POSTITION_in_templateNode934); if (state.failed) return expressionTemplate;

                    if ( state.backtracking==0 ) {
                      // KW_POSTITION takes no operands and yields a new Position expression.
                      expressionTemplate = new Position();
                    }

                    }
                    break;
                case 15 :
                    {
                    pushFollow(FOLLOW_binaryExpression_in_templateNode944);
                    et=binaryExpression();

                    state._fsp--;
                    if (state.failed) return expressionTemplate;

                    if ( state.backtracking==0 ) {
                      expressionTemplate = et;
                    }

                    }
                    break;
                case 16 :
                    {
                    // DOLLAR begins a reference to a binding declared in this rule's matching
                    // pattern; an undeclared name throws Error from bindingReference rather than
                    // being recovered.
                    pushFollow(FOLLOW_bindingReference_in_templateNode953);
                    br=bindingReference();

                    state._fsp--;
                    if (state.failed) return expressionTemplate;

                    if ( state.backtracking==0 ) {
                      expressionTemplate = br;
                    }

                    }
                    break;

            }
        }
        	catch (RecognitionException re) {
        	reportError(re);
        	recover(input,re);
        }
        finally {
        }
        return expressionTemplate;
    }
    // $ANTLR end "templateNode"



    // $ANTLR start "binaryExpression"
    public final Expression binaryExpression() throws RecognitionException {
        // Reads KW_BINARY_OP LEFT_PAREN operator COMMA lhs COMMA rhs RIGHT_PAREN as
        // binaryOpPattern does, but with template operands: KW_BINARY_OP ( MINUS , a , b ) yields
        // the result of optimizeAdditiveExpression("subtract", a, b).
        Expression expressionTemplate = null;

        String binaryOperator =null;

        Expression lhs =null;

        Expression rhs =null;


        try {
            {
            match(input,KW_BINARY_OP,FOLLOW_KW_BINARY_OP_in_binaryExpression971); if (state.failed) return expressionTemplate;

            match(input,LEFT_PAREN,FOLLOW_LEFT_PAREN_in_binaryExpression973); if (state.failed) return expressionTemplate;

            pushFollow(FOLLOW_additiveOperator_in_binaryExpression977);
            binaryOperator=additiveOperator();

            state._fsp--;
            if (state.failed) return expressionTemplate;

            match(input,COMMA,FOLLOW_COMMA_in_binaryExpression979); if (state.failed) return expressionTemplate;

            pushFollow(FOLLOW_expressionTemplate_in_binaryExpression983);
            lhs=expressionTemplate();

            state._fsp--;
            if (state.failed) return expressionTemplate;

            match(input,COMMA,FOLLOW_COMMA_in_binaryExpression985); if (state.failed) return expressionTemplate;

            pushFollow(FOLLOW_expressionTemplate_in_binaryExpression989);
            rhs=expressionTemplate();

            state._fsp--;
            if (state.failed) return expressionTemplate;

            match(input,RIGHT_PAREN,FOLLOW_RIGHT_PAREN_in_binaryExpression991); if (state.failed) return expressionTemplate;

            if ( state.backtracking==0 ) {
              // The node is not constructed directly:
              // AdditiveExpression.optimizeAdditiveExpression decides which Expression represents
              // the operation, so the exact class returned is up to that method.
              expressionTemplate = AdditiveExpression.optimizeAdditiveExpression(binaryOperator, lhs, rhs);
            }

            }

        }
        	catch (RecognitionException re) {
        	reportError(re);
        	recover(input,re);
        }
        finally {
        }
        return expressionTemplate;
    }
    // $ANTLR end "binaryExpression"



    // $ANTLR start "additiveOperator"
    public final String additiveOperator() throws RecognitionException {
        // Decides on one token: PLUS gives "add", MINUS gives "subtract", and anything else raises
        // a NoViableAltException that this rule catches, returning null. These strings are what
        // both BinaryOpPattern and optimizeAdditiveExpression receive, so changing them here
        // affects both sides at once.
        String operator = null;

        try {
            int alt14=2;
            int LA14_0 = input.LA(1);

            if ( (LA14_0==PLUS) ) {
                alt14=1;
            }
            else if ( (LA14_0==MINUS) ) {
                alt14=2;
            }
            else {
                if (state.backtracking>0) {state.failed=true; return operator;}
                NoViableAltException nvae =
                    new NoViableAltException("", 14, 0, input);

                throw nvae;
            }
            switch (alt14) {
                case 1 :
                    {
                    match(input,PLUS,FOLLOW_PLUS_in_additiveOperator1010); if (state.failed) return operator;

                    if ( state.backtracking==0 ) {
                      operator = "add";
                    }

                    }
                    break;
                case 2 :
                    {
                    match(input,MINUS,FOLLOW_MINUS_in_additiveOperator1017); if (state.failed) return operator;

                    if ( state.backtracking==0 ) {
                      operator = "subtract";
                    }

                    }
                    break;

            }
        }
        	catch (RecognitionException re) {
        	reportError(re);
        	recover(input,re);
        }
        finally {
        }
        return operator;
    }
    // $ANTLR end "additiveOperator"



    // $ANTLR start "unaryOperator"
    public final String unaryOperator() throws RecognitionException {
        // MINUS maps to "minus" and NOT to "!", which UnaryOpPattern receives as they are; any
        // other token is reported and the method returns null.
        String operator = null;

        try {
            int alt15=2;
            int LA15_0 = input.LA(1);

            if ( (LA15_0==MINUS) ) {
                alt15=1;
            }
            else if ( (LA15_0==NOT) ) {
                alt15=2;
            }
            else {
                if (state.backtracking>0) {state.failed=true; return operator;}
                NoViableAltException nvae =
                    new NoViableAltException("", 15, 0, input);

                throw nvae;
            }
            switch (alt15) {
                case 1 :
                    {
                    match(input,MINUS,FOLLOW_MINUS_in_unaryOperator1034); if (state.failed) return operator;

                    if ( state.backtracking==0 ) {
                      operator = "minus";
                    }

                    }
                    break;
                case 2 :
                    {
                    match(input,NOT,FOLLOW_NOT_in_unaryOperator1041); if (state.failed) return operator;

                    if ( state.backtracking==0 ) {
                      operator = "!";
                    }

                    }
                    break;

            }
        }
        	catch (RecognitionException re) {
        	reportError(re);
        	recover(input,re);
        }
        finally {
        }
        return operator;
    }
    // $ANTLR end "unaryOperator"



    // $ANTLR start "countExpression"
    public final CountExpression countExpression() throws RecognitionException {
        // Returns null unless all four parts matched: KW_COUNT LEFT_PAREN template RIGHT_PAREN,
        // with the single operand wrapped by CountExpression.
        CountExpression count = null;

        Expression location =null;


        try {
            {
            match(input,KW_COUNT,FOLLOW_KW_COUNT_in_countExpression1058); if (state.failed) return count;

            match(input,LEFT_PAREN,FOLLOW_LEFT_PAREN_in_countExpression1060); if (state.failed) return count;

            pushFollow(FOLLOW_expressionTemplate_in_countExpression1064);
            location=expressionTemplate();

            state._fsp--;
            if (state.failed) return count;

            match(input,RIGHT_PAREN,FOLLOW_RIGHT_PAREN_in_countExpression1066); if (state.failed) return count;

            if ( state.backtracking==0 ) {
              count = new CountExpression(location);
            }

            }

        }
        	catch (RecognitionException re) {
        	reportError(re);
        	recover(input,re);
        }
        finally {
        }
        return count;
    }
    // $ANTLR end "countExpression"



    // $ANTLR start "sumExpression"
    public final SumExpression sumExpression() throws RecognitionException {
        // Same shape as countExpression with KW_SUM; here the operand is an Expression, whereas
        // patternNode's KW_SUM form builds a SumPattern from a PatternNode.
        SumExpression sum = null;

        Expression location =null;


        try {
            {
            match(input,KW_SUM,FOLLOW_KW_SUM_in_sumExpression1083); if (state.failed) return sum;

            match(input,LEFT_PAREN,FOLLOW_LEFT_PAREN_in_sumExpression1085); if (state.failed) return sum;

            pushFollow(FOLLOW_expressionTemplate_in_sumExpression1089);
            location=expressionTemplate();

            state._fsp--;
            if (state.failed) return sum;

            match(input,RIGHT_PAREN,FOLLOW_RIGHT_PAREN_in_sumExpression1091); if (state.failed) return sum;

            if ( state.backtracking==0 ) {
              sum = new SumExpression(location);
            }

            }

        }
        	catch (RecognitionException re) {
        	reportError(re);
        	recover(input,re);
        }
        finally {
        }
        return sum;
    }
    // $ANTLR end "sumExpression"



    // $ANTLR start "concatExpression"
    public final ConcatExpression concatExpression() throws RecognitionException {
        // Takes exactly two template operands, KW_CONCAT ( a , b ); longer concatenations have to
        // nest, e.g. KW_CONCAT ( a , KW_CONCAT ( b , c ) ).
        ConcatExpression concat = null;

        Expression lhs =null;

        Expression rhs =null;


        try {
            {
            match(input,KW_CONCAT,FOLLOW_KW_CONCAT_in_concatExpression1108); if (state.failed) return concat;

            match(input,LEFT_PAREN,FOLLOW_LEFT_PAREN_in_concatExpression1110); if (state.failed) return concat;

            pushFollow(FOLLOW_expressionTemplate_in_concatExpression1114);
            lhs=expressionTemplate();

            state._fsp--;
            if (state.failed) return concat;

            match(input,COMMA,FOLLOW_COMMA_in_concatExpression1116); if (state.failed) return concat;

            pushFollow(FOLLOW_expressionTemplate_in_concatExpression1120);
            rhs=expressionTemplate();

            state._fsp--;
            if (state.failed) return concat;

            match(input,RIGHT_PAREN,FOLLOW_RIGHT_PAREN_in_concatExpression1122); if (state.failed) return concat;

            if ( state.backtracking==0 ) {
              concat = new ConcatExpression(lhs, rhs);
            }

            }

        }
        	catch (RecognitionException re) {
        	reportError(re);
        	recover(input,re);
        }
        finally {
        }
        return concat;
    }
    // $ANTLR end "concatExpression"



    // $ANTLR start "methodCallTemplate"
    public final Expression methodCallTemplate() throws RecognitionException {
        // Reads KW_METHOD_CALL, an optional LT type GT return type, then target DOT name
        // LEFT_PAREN args RIGHT_PAREN, with template expressions for the target and arguments.
        Expression expressionTemplate = null;

        Token nameToken=null;
        StaticTypeMatch rt =null;

        Expression object =null;

        Expression param =null;


        List<Expression> paramList = new ArrayList<Expression>();
        // returnType defaults to a fresh StaticTypeMatch with no type set, so without the LT
        // prefix setReturnType receives whatever getType returns for that default object.
        StaticTypeMatch returnType =new StaticTypeMatch();

        try {
            {
            match(input,KW_METHOD_CALL,FOLLOW_KW_METHOD_CALL_in_methodCallTemplate1145); if (state.failed) return expressionTemplate;

            int alt16=2;
            int LA16_0 = input.LA(1);

            // LT right after the keyword can only mean a return type, because LT cannot start a
            // template expression.
            if ( (LA16_0==LT) ) {
                alt16=1;
            }
            switch (alt16) {
                case 1 :
                    {
                    match(input,LT,FOLLOW_LT_in_methodCallTemplate1148); if (state.failed) return expressionTemplate;

                    pushFollow(FOLLOW_staticType_in_methodCallTemplate1152);
                    rt=staticType();

                    state._fsp--;
                    if (state.failed) return expressionTemplate;

                    if ( state.backtracking==0 ) {
                      returnType = rt;
                    }

                    match(input,GT,FOLLOW_GT_in_methodCallTemplate1156); if (state.failed) return expressionTemplate;

                    }
                    break;

            }


            pushFollow(FOLLOW_expressionTemplate_in_methodCallTemplate1162);
            // The target is any template, so calls chain through nested KW_METHOD_CALL targets.
            object=expressionTemplate();

            state._fsp--;
            if (state.failed) return expressionTemplate;

            match(input,DOT,FOLLOW_DOT_in_methodCallTemplate1164); if (state.failed) return expressionTemplate;

            nameToken=(Token)match(input,ID,FOLLOW_ID_in_methodCallTemplate1168); if (state.failed) return expressionTemplate;

            match(input,LEFT_PAREN,FOLLOW_LEFT_PAREN_in_methodCallTemplate1174); if (state.failed) return expressionTemplate;

            int alt18=2;
            int LA18_0 = input.LA(1);

            // Arguments are read only when the next token can begin a template: KW_FUNCTION_CALL,
            // KW_STRING_LITERAL through KW_BINARY_OP, KW_POSTITION or DOLLAR, the sixteen first
            // tokens of templateNode; otherwise the list stays empty. This test and the one in
            // functionCallTemplate both need widening if templateNode gains an alternative.
            if ( (LA18_0==KW_FUNCTION_CALL||(LA18_0 >= KW_STRING_LITERAL && LA18_0 <= KW_BINARY_OP)||LA18_0==KW_POSTITION||LA18_0==DOLLAR) ) {
                alt18=1;
            }
            switch (alt18) {
                case 1 :
                    {
                    pushFollow(FOLLOW_expressionTemplate_in_methodCallTemplate1179);
                    param=expressionTemplate();

                    state._fsp--;
                    if (state.failed) return expressionTemplate;

                    if ( state.backtracking==0 ) {
                      paramList.add(param);
                    }

                    loop17:
                    do {
                        int alt17=2;
                        int LA17_0 = input.LA(1);

                        if ( (LA17_0==COMMA) ) {
                            alt17=1;
                        }


                        switch (alt17) {
                    	case 1 :
                    	    {
                    	    match(input,COMMA,FOLLOW_COMMA_in_methodCallTemplate1184); if (state.failed) return expressionTemplate;

                    	    pushFollow(FOLLOW_expressionTemplate_in_methodCallTemplate1188);
                    	    param=expressionTemplate();

                    	    state._fsp--;
                    	    if (state.failed) return expressionTemplate;

                    	    if ( state.backtracking==0 ) {
                    	      paramList.add(param);
                    	    }

                    	    }
                    	    break;

                    	default :
                    	    break loop17;
                        }
                    } while (true);


                    }
                    break;

            }


            match(input,RIGHT_PAREN,FOLLOW_RIGHT_PAREN_in_methodCallTemplate1200); if (state.failed) return expressionTemplate;

            if ( state.backtracking==0 ) {
              // The return type is applied after construction; a prefix of LT KW_DATE GT becomes
              // ExpressionType.DateType on the MethodCall.
              MethodCall m = new MethodCall(object, nameToken.getText(), paramList);
                      m.setReturnType(returnType.getType());
                      expressionTemplate = m;
            }

            }

        }
        	catch (RecognitionException re) {
        	reportError(re);
        	recover(input,re);
        }
        finally {
        }
        return expressionTemplate;
    }
    // $ANTLR end "methodCallTemplate"



    // $ANTLR start "numberComparisonTemplate"
    public final Expression numberComparisonTemplate() throws RecognitionException {
        // Reads KW_NUMBER_COMPARISON op LEFT_PAREN lhs COMMA rhs RIGHT_PAREN, where op is any ID
        // whose text goes to ComparisonExpression unchanged; this rule does not check which
        // identifiers are meaningful.
        Expression expressionTemplate = null;

        Token op=null;
        Expression lhs =null;

        Expression rhs =null;


        try {
            {
            match(input,KW_NUMBER_COMPARISON,FOLLOW_KW_NUMBER_COMPARISON_in_numberComparisonTemplate1218); if (state.failed) return expressionTemplate;

            op=(Token)match(input,ID,FOLLOW_ID_in_numberComparisonTemplate1222); if (state.failed) return expressionTemplate;

            match(input,LEFT_PAREN,FOLLOW_LEFT_PAREN_in_numberComparisonTemplate1224); if (state.failed) return expressionTemplate;

            pushFollow(FOLLOW_templateNode_in_numberComparisonTemplate1228);
            // Operands are parsed with templateNode directly, which gives the same result as
            // expressionTemplate.
            lhs=templateNode();

            state._fsp--;
            if (state.failed) return expressionTemplate;

            match(input,COMMA,FOLLOW_COMMA_in_numberComparisonTemplate1230); if (state.failed) return expressionTemplate;

            pushFollow(FOLLOW_templateNode_in_numberComparisonTemplate1234);
            rhs=templateNode();

            state._fsp--;
            if (state.failed) return expressionTemplate;

            match(input,RIGHT_PAREN,FOLLOW_RIGHT_PAREN_in_numberComparisonTemplate1236); if (state.failed) return expressionTemplate;

            if ( state.backtracking==0 ) {
              expressionTemplate = new ComparisonExpression(op.getText(), lhs, rhs);
            }

            }

        }
        	catch (RecognitionException re) {
        	reportError(re);
        	recover(input,re);
        }
        finally {
        }
        return expressionTemplate;
    }
    // $ANTLR end "numberComparisonTemplate"



    // $ANTLR start "functionCallTemplate"
    public final Expression functionCallTemplate() throws RecognitionException {
        // Reads KW_FUNCTION_CALL, an optional LT type GT, then scope DOT name LEFT_PAREN args
        // RIGHT_PAREN; there is no unscoped form on this side, so KW_FUNCTION_CALL ID LEFT_PAREN
        // is a syntax error here.
        Expression expressionTemplate = null;

        Token scopeToken=null;
        Token nameToken=null;
        StaticTypeMatch rt =null;

        Expression param =null;


        FunctionCall functionCall = null;
        List<Expression> paramList = new ArrayList<Expression>();
        StaticTypeMatch returnType = new StaticTypeMatch();

        try {
            {
            match(input,KW_FUNCTION_CALL,FOLLOW_KW_FUNCTION_CALL_in_functionCallTemplate1258); if (state.failed) return expressionTemplate;

            int alt19=2;
            int LA19_0 = input.LA(1);

            if ( (LA19_0==LT) ) {
                alt19=1;
            }
            switch (alt19) {
                case 1 :
                    {
                    match(input,LT,FOLLOW_LT_in_functionCallTemplate1261); if (state.failed) return expressionTemplate;

                    pushFollow(FOLLOW_staticType_in_functionCallTemplate1265);
                    rt=staticType();

                    state._fsp--;
                    if (state.failed) return expressionTemplate;

                    if ( state.backtracking==0 ) {
                      returnType = rt;
                    }

                    match(input,GT,FOLLOW_GT_in_functionCallTemplate1269); if (state.failed) return expressionTemplate;

                    }
                    break;

            }


            // The first ID is the scope and the second the name: scope s and name f give
            // FunctionCall("f", args) with scope "s".
            scopeToken=(Token)match(input,ID,FOLLOW_ID_in_functionCallTemplate1275); if (state.failed) return expressionTemplate;

            match(input,DOT,FOLLOW_DOT_in_functionCallTemplate1278); if (state.failed) return expressionTemplate;

            nameToken=(Token)match(input,ID,FOLLOW_ID_in_functionCallTemplate1282); if (state.failed) return expressionTemplate;

            match(input,LEFT_PAREN,FOLLOW_LEFT_PAREN_in_functionCallTemplate1287); if (state.failed) return expressionTemplate;

            int alt21=2;
            int LA21_0 = input.LA(1);

            // Same template-start test as in methodCallTemplate; parameters keep their source
            // order.
            if ( (LA21_0==KW_FUNCTION_CALL||(LA21_0 >= KW_STRING_LITERAL && LA21_0 <= KW_BINARY_OP)||LA21_0==KW_POSTITION||LA21_0==DOLLAR) ) {
                alt21=1;
            }
            switch (alt21) {
                case 1 :
                    {
                    pushFollow(FOLLOW_templateNode_in_functionCallTemplate1292);
                    param=templateNode();

                    state._fsp--;
                    if (state.failed) return expressionTemplate;

                    if ( state.backtracking==0 ) {
                      paramList.add(param);
                    }

                    loop20:
                    do {
                        int alt20=2;
                        int LA20_0 = input.LA(1);

                        if ( (LA20_0==COMMA) ) {
                            alt20=1;
                        }


                        switch (alt20) {
                    	case 1 :
                    	    {
                    	    match(input,COMMA,FOLLOW_COMMA_in_functionCallTemplate1297); if (state.failed) return expressionTemplate;

                    	    pushFollow(FOLLOW_templateNode_in_functionCallTemplate1301);
                    	    param=templateNode();

                    	    state._fsp--;
                    	    if (state.failed) return expressionTemplate;

                    	    if ( state.backtracking==0 ) {
                    	      paramList.add(param);
                    	    }

                    	    }
                    	    break;

                    	default :
                    	    break loop20;
                        }
                    } while (true);


                    }
                    break;

            }


            match(input,RIGHT_PAREN,FOLLOW_RIGHT_PAREN_in_functionCallTemplate1310); if (state.failed) return expressionTemplate;

            if ( state.backtracking==0 ) {
              // Name and parameters go to the constructor; scope and return type are set
              // afterwards on the same object.
              functionCall = new FunctionCall(nameToken.getText(), paramList);
                      functionCall.setScope(scopeToken.getText());
                      functionCall.setReturnType(returnType.getType());
                      expressionTemplate = functionCall;
            }

            }

        }
        	catch (RecognitionException re) {
        	reportError(re);
        	recover(input,re);
        }
        finally {
        }
        return expressionTemplate;
    }
    // $ANTLR end "functionCallTemplate"



    // $ANTLR start "bindingReference"
    public final BindingReference bindingReference() throws RecognitionException {
        // Reads DOLLAR ID and looks the name up in bindingNames, so it only succeeds for a name
        // declared by a binding in the matching pattern of the same rule, which compilePattern
        // parsed earlier.
        BindingReference br = null;

        Token ID9=null;

        try {
            {
            match(input,DOLLAR,FOLLOW_DOLLAR_in_bindingReference1330); if (state.failed) return br;

            ID9=(Token)match(input,ID,FOLLOW_ID_in_bindingReference1332); if (state.failed) return br;

            if ( state.backtracking==0 ) {
              if (this.bindingNames.contains(ID9.getText())) {
                      // The reference receives the rule's binding table, the same object each
                      // BindingNode of the rule was given, so { x } on the left and DOLLAR x on
                      // the right share one table.
                      br = new BindingReference(ID9.getText(), this.optimization.getBindingTable());
                  }
                  else {
                      // As with duplicate bindings, an undeclared name throws java.lang.Error,
                      // which passes every RecognitionException catch and ends compilePatterns.
                      throw new Error("Undeclared binding name: " + ID9.getText());
                  }
            }

            }

        }
        	catch (RecognitionException re) {
        	reportError(re);
        	recover(input,re);
        }
        finally {
        }
        return br;
    }
    // $ANTLR end "bindingReference"



    // $ANTLR start synpred4_TransformerPatternCompiler
    public final void synpred4_TransformerPatternCompiler_fragment() throws RecognitionException {
        {
        // Token-only check for the scoped-call prefix KW_FUNCTION_CALL ID DOT ID; it has no
        // actions, and while backtracking a mismatch sets state.failed instead of throwing.
        match(input,KW_FUNCTION_CALL,FOLLOW_KW_FUNCTION_CALL_in_synpred4_TransformerPatternCompiler158); if (state.failed) return ;

        match(input,ID,FOLLOW_ID_in_synpred4_TransformerPatternCompiler160); if (state.failed) return ;

        match(input,DOT,FOLLOW_DOT_in_synpred4_TransformerPatternCompiler162); if (state.failed) return ;

        match(input,ID,FOLLOW_ID_in_synpred4_TransformerPatternCompiler164); if (state.failed) return ;

        }

    }
    // $ANTLR end synpred4_TransformerPatternCompiler

    // $ANTLR start synpred5_TransformerPatternCompiler
    public final void synpred5_TransformerPatternCompiler_fragment() throws RecognitionException {
        {
        // Token-only check for the simple-call prefix KW_FUNCTION_CALL ID LEFT_PAREN.
        match(input,KW_FUNCTION_CALL,FOLLOW_KW_FUNCTION_CALL_in_synpred5_TransformerPatternCompiler179); if (state.failed) return ;

        match(input,ID,FOLLOW_ID_in_synpred5_TransformerPatternCompiler181); if (state.failed) return ;

        match(input,LEFT_PAREN,FOLLOW_LEFT_PAREN_in_synpred5_TransformerPatternCompiler183); if (state.failed) return ;

        }

    }
    // $ANTLR end synpred5_TransformerPatternCompiler

    public final boolean synpred5_TransformerPatternCompiler() {
        // Raising the backtracking depth makes match flag failure instead of reporting it and
        // makes every action block skip its work during the trial.
        state.backtracking++;
        // The mark lets the fragment consume tokens freely; rewind returns the stream to this
        // point whether it matched or not, so the trial never consumes input.
        int start = input.mark();
        try {
            synpred5_TransformerPatternCompiler_fragment(); // can never throw exception
        } catch (RecognitionException re) {
            System.err.println("impossible: "+re);
        }
        // Success is read before failed is cleared; clearing it afterwards keeps the trial's
        // outcome from leaking into the real parse.
        boolean success = !state.failed;
        input.rewind(start);
        state.backtracking--;
        state.failed=false;
        return success;
    }
    /**
     * Same trial procedure as synpred5, run for the scoped-call fragment.
     */
    public final boolean synpred4_TransformerPatternCompiler() {
        state.backtracking++;
        int start = input.mark();
        try {
            synpred4_TransformerPatternCompiler_fragment(); // can never throw exception
        } catch (RecognitionException re) {
            System.err.println("impossible: "+re);
        }
        boolean success = !state.failed;
        input.rewind(start);
        state.backtracking--;
        state.failed=false;
        return success;
    }


    /**
     * Decision automaton for patternNode, one per parser instance; it reads the static tables
     * below and calls back into this parser for the predicate state.
     */
    protected DFA4 dfa4 = new DFA4(this);
    /**
     * Packed state tables in the runtime's run-length format, unpacked once in the static
     * initializers and read only through the DFA class.
     */
    static final String DFA4_eotS =
        "\22\uffff";
    static final String DFA4_eofS =
        "\22\uffff";
    static final String DFA4_minS =
        "\1\4\1-\r\uffff\1#\2\uffff";
    static final String DFA4_maxS =
        "\1\36\1-\r\uffff\1&\2\uffff";
    static final String DFA4_acceptS =
        "\2\uffff\1\3\1\4\1\5\1\6\1\7\1\10\1\11\1\12\1\13\1\14\1\15\1\16\1"+
        "\17\1\uffff\1\1\1\2";
    static final String DFA4_specialS =
        "\17\uffff\1\0\2\uffff}>";
    /**
     * One packed transition row per DFA state; the static block below turns each row into a short
     * array.
     */
    static final String[] DFA4_transitionS = {
            "\1\1\5\uffff\1\5\1\6\1\7\1\uffff\1\4\1\10\1\11\1\12\1\uffff"+
            "\1\13\2\uffff\1\14\1\2\1\3\3\uffff\1\15\1\uffff\1\16",
            "\1\17",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "\1\20\2\uffff\1\21",
            "",
            ""
    };

    /**
     * Unpacked once when the class loads and shared by every DFA4 instance.
     */
    static final short[] DFA4_eot = DFA.unpackEncodedString(DFA4_eotS);
    static final short[] DFA4_eof = DFA.unpackEncodedString(DFA4_eofS);
    static final char[] DFA4_min = DFA.unpackEncodedStringToUnsignedChars(DFA4_minS);
    static final char[] DFA4_max = DFA.unpackEncodedStringToUnsignedChars(DFA4_maxS);
    static final short[] DFA4_accept = DFA.unpackEncodedString(DFA4_acceptS);
    static final short[] DFA4_special = DFA.unpackEncodedString(DFA4_specialS);
    static final short[][] DFA4_transition;

    static {
        // numStates is the number of rows in DFA4_transitionS, eighteen here, and each row is
        // unpacked separately because rows differ in length.
        int numStates = DFA4_transitionS.length;
        DFA4_transition = new short[numStates][];
        for (int i=0; i<numStates; i++) {
            DFA4_transition[i] = DFA.unpackEncodedString(DFA4_transitionS[i]);
        }
    }

    /**
     * An inner class so specialStateTransition can call the predicate methods and read the state
     * of the enclosing parser.
     */
    class DFA4 extends DFA {

        /**
         * Hands the static tables to the runtime DFA; decisionNumber 4 identifies this decision in
         * NoViableAltException reports.
         */
        public DFA4(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            this.decisionNumber = 4;
            this.eot = DFA4_eot;
            this.eof = DFA4_eof;
            this.min = DFA4_min;
            this.max = DFA4_max;
            this.accept = DFA4_accept;
            this.special = DFA4_special;
            this.transition = DFA4_transition;
        }
        /**
         * Returns the rule's alternatives as text, used as the message of the NoViableAltException
         * thrown below.
         */
        public String getDescription() {
            return "66:1: patternNode returns [PatternNode n = null] : ( ( KW_FUNCTION_CALL ID DOT ID )=>pn= scopedFunctionCall | ( KW_FUNCTION_CALL ID LEFT_PAREN )=>pn= simpleFunctionCall | pn= binaryOpPattern | pn= unnaryOpPattern | pn= methodCall | pn= equalsPattern | KW_STRING_LITERAL STRING | KW_INTEGER_LITERAL INTEGER | KW_STRING_CAST node= patternNode | KW_BOOLEAN_CAST node= patternNode | KW_NUMBER_CAST node= patternNode | KW_CONTEXT_ELEMENT_VALUE | KW_SUM LEFT_PAREN pn= patternNode RIGHT_PAREN | b= binding | LT st= staticType GT );";
        }
        /**
         * Called by DFA.predict when the next step depends on a predicate; the single special case
         * compares the next token with DOT and LEFT_PAREN and confirms the choice with synpred4 or
         * synpred5.
         */
        public int specialStateTransition(int s, IntStream _input) throws NoViableAltException {
            TokenStream input = (TokenStream)_input;
        	int _s = s;
            switch ( s ) {
                    case 0 : 
                        int LA4_15 = input.LA(1);

                        // Saves the DFA's current position and rewinds to the mark set at the
                        // start of prediction so the predicates begin at KW_FUNCTION_CALL; the
                        // seek below restores the saved position so the DFA continues from the
                        // right token.
                        int index4_15 = input.index();
                        input.rewind();
                        s = -1;
                        // DOT with a successful scoped-prefix predicate leads to state 16,
                        // LEFT_PAREN with a successful simple-prefix predicate to state 17;
                        // anything else leaves s at -1.
                        if ( (LA4_15==DOT) && (synpred4_TransformerPatternCompiler()) ) {s = 16;}

                        else if ( (LA4_15==LEFT_PAREN) && (synpred5_TransformerPatternCompiler()) ) {s = 17;}

                        input.seek(index4_15);

                        if ( s>=0 ) return s;
                        break;
            }
            // With no viable state, backtracking only sets the failed flag; otherwise the error
            // goes to the DFA's error hook and is thrown, reaching patternNode's catch.
            if (state.backtracking>0) {state.failed=true; return -1;}
            NoViableAltException nvae =
                new NoViableAltException(getDescription(), 4, _s, input);
            error(nvae);
            throw nvae;
        }
    }
 

    /**
     * Each FOLLOW set holds the token types allowed after one element at one point in a rule;
     * match and pushFollow give them to the runtime so recover and single-token repair know where
     * parsing can resume.
     */
    public static final BitSet FOLLOW_STRING_in_compilePatterns62 = new BitSet(new long[]{0x0000000018000000L});
    public static final BitSet FOLLOW_KW_DEBUG_in_compilePatterns67 = new BitSet(new long[]{0x0000000010000000L});
    public static final BitSet FOLLOW_LEFT_BRACE_in_compilePatterns71 = new BitSet(new long[]{0x0000000051CBDC10L});
    public static final BitSet FOLLOW_compilePattern_in_compilePatterns75 = new BitSet(new long[]{0x0000002000000000L});
    public static final BitSet FOLLOW_RIGHT_BRACE_in_compilePatterns80 = new BitSet(new long[]{0x0000100018000002L});
    /**
     * These sets are consulted when compilePattern recovers from a mismatch between its two sides.
     */
    public static final BitSet FOLLOW_matchingPattern_in_compilePattern106 = new BitSet(new long[]{0x0000001000000000L});
    public static final BitSet FOLLOW_TRANSFORM_TO_in_compilePattern113 = new BitSet(new long[]{0x0000020002FFF810L});
    public static final BitSet FOLLOW_templateNode_in_compilePattern120 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_patternNode_in_matchingPattern140 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_scopedFunctionCall_in_patternNode171 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_simpleFunctionCall_in_patternNode190 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_binaryOpPattern_in_patternNode201 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_unnaryOpPattern_in_patternNode213 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_methodCall_in_patternNode225 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_equalsPattern_in_patternNode235 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_STRING_LITERAL_in_patternNode243 = new BitSet(new long[]{0x0000100000000000L});
    public static final BitSet FOLLOW_STRING_in_patternNode245 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_INTEGER_LITERAL_in_patternNode253 = new BitSet(new long[]{0x0000040000000000L});
    public static final BitSet FOLLOW_INTEGER_in_patternNode255 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_STRING_CAST_in_patternNode262 = new BitSet(new long[]{0x0000000051CBDC10L});
    public static final BitSet FOLLOW_patternNode_in_patternNode268 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_BOOLEAN_CAST_in_patternNode275 = new BitSet(new long[]{0x0000000051CBDC10L});
    public static final BitSet FOLLOW_patternNode_in_patternNode281 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_NUMBER_CAST_in_patternNode288 = new BitSet(new long[]{0x0000000051CBDC10L});
    public static final BitSet FOLLOW_patternNode_in_patternNode294 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_CONTEXT_ELEMENT_VALUE_in_patternNode301 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_SUM_in_patternNode308 = new BitSet(new long[]{0x0000004000000000L});
    public static final BitSet FOLLOW_LEFT_PAREN_in_patternNode310 = new BitSet(new long[]{0x0000000051CBDC10L});
    public static final BitSet FOLLOW_patternNode_in_patternNode314 = new BitSet(new long[]{0x0000008000000000L});
    public static final BitSet FOLLOW_RIGHT_PAREN_in_patternNode316 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_binding_in_patternNode325 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_LT_in_patternNode333 = new BitSet(new long[]{0x00000000000003E0L});
    public static final BitSet FOLLOW_staticType_in_patternNode337 = new BitSet(new long[]{0x0000000080000000L});
    public static final BitSet FOLLOW_GT_in_patternNode339 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_BINARY_OP_in_binaryOpPattern356 = new BitSet(new long[]{0x0000004000000000L});
    public static final BitSet FOLLOW_LEFT_PAREN_in_binaryOpPattern358 = new BitSet(new long[]{0x0000000300000000L});
    public static final BitSet FOLLOW_additiveOperator_in_binaryOpPattern362 = new BitSet(new long[]{0x0000000020000000L});
    public static final BitSet FOLLOW_COMMA_in_binaryOpPattern364 = new BitSet(new long[]{0x0000000051CBDC10L});
    public static final BitSet FOLLOW_patternNode_in_binaryOpPattern368 = new BitSet(new long[]{0x0000000020000000L});
    public static final BitSet FOLLOW_COMMA_in_binaryOpPattern370 = new BitSet(new long[]{0x0000000051CBDC10L});
    public static final BitSet FOLLOW_patternNode_in_binaryOpPattern374 = new BitSet(new long[]{0x0000008000000000L});
    public static final BitSet FOLLOW_RIGHT_PAREN_in_binaryOpPattern376 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_UNARY_OP_in_unnaryOpPattern395 = new BitSet(new long[]{0x0000004000000000L});
    public static final BitSet FOLLOW_LEFT_PAREN_in_unnaryOpPattern397 = new BitSet(new long[]{0x0000000600000000L});
    public static final BitSet FOLLOW_unaryOperator_in_unnaryOpPattern401 = new BitSet(new long[]{0x0000000020000000L});
    public static final BitSet FOLLOW_COMMA_in_unnaryOpPattern403 = new BitSet(new long[]{0x0000000051CBDC10L});
    public static final BitSet FOLLOW_patternNode_in_unnaryOpPattern407 = new BitSet(new long[]{0x0000008000000000L});
    public static final BitSet FOLLOW_RIGHT_PAREN_in_unnaryOpPattern409 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_METHOD_CALL_in_methodCall433 = new BitSet(new long[]{0x0000000051CBDC10L});
    public static final BitSet FOLLOW_patternNode_in_methodCall437 = new BitSet(new long[]{0x0000000800000000L});
    public static final BitSet FOLLOW_DOT_in_methodCall439 = new BitSet(new long[]{0x0000200000000000L});
    public static final BitSet FOLLOW_ID_in_methodCall441 = new BitSet(new long[]{0x0000004000000000L});
    public static final BitSet FOLLOW_LEFT_PAREN_in_methodCall448 = new BitSet(new long[]{0x0000008051CBDC10L});
    public static final BitSet FOLLOW_patternNode_in_methodCall453 = new BitSet(new long[]{0x0000008020000000L});
    public static final BitSet FOLLOW_COMMA_in_methodCall458 = new BitSet(new long[]{0x0000000051CBDC10L});
    public static final BitSet FOLLOW_patternNode_in_methodCall462 = new BitSet(new long[]{0x0000008020000000L});
    public static final BitSet FOLLOW_RIGHT_PAREN_in_methodCall474 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_EQUALS_in_equalsPattern497 = new BitSet(new long[]{0x0000004000000000L});
    public static final BitSet FOLLOW_LEFT_PAREN_in_equalsPattern499 = new BitSet(new long[]{0x0000000051CBDC10L});
    public static final BitSet FOLLOW_patternNode_in_equalsPattern503 = new BitSet(new long[]{0x0000000020000000L});
    public static final BitSet FOLLOW_COMMA_in_equalsPattern510 = new BitSet(new long[]{0x0000000051CBDC10L});
    public static final BitSet FOLLOW_patternNode_in_equalsPattern514 = new BitSet(new long[]{0x0000008000000000L});
    public static final BitSet FOLLOW_RIGHT_PAREN_in_equalsPattern518 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_FUNCTION_CALL_in_simpleFunctionCall540 = new BitSet(new long[]{0x0000200000000000L});
    public static final BitSet FOLLOW_ID_in_simpleFunctionCall542 = new BitSet(new long[]{0x0000004000000000L});
    public static final BitSet FOLLOW_LEFT_PAREN_in_simpleFunctionCall549 = new BitSet(new long[]{0x0000008051CBDC10L});
    public static final BitSet FOLLOW_patternNode_in_simpleFunctionCall554 = new BitSet(new long[]{0x0000008020000000L});
    public static final BitSet FOLLOW_COMMA_in_simpleFunctionCall559 = new BitSet(new long[]{0x0000000051CBDC10L});
    public static final BitSet FOLLOW_patternNode_in_simpleFunctionCall563 = new BitSet(new long[]{0x0000008020000000L});
    public static final BitSet FOLLOW_RIGHT_PAREN_in_simpleFunctionCall575 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_FUNCTION_CALL_in_scopedFunctionCall597 = new BitSet(new long[]{0x0000200000000000L});
    public static final BitSet FOLLOW_ID_in_scopedFunctionCall604 = new BitSet(new long[]{0x0000000800000000L});
    public static final BitSet FOLLOW_DOT_in_scopedFunctionCall608 = new BitSet(new long[]{0x0000200000000000L});
    public static final BitSet FOLLOW_ID_in_scopedFunctionCall614 = new BitSet(new long[]{0x0000004000000000L});
    public static final BitSet FOLLOW_LEFT_PAREN_in_scopedFunctionCall618 = new BitSet(new long[]{0x0000008051CBDC10L});
    public static final BitSet FOLLOW_patternNode_in_scopedFunctionCall626 = new BitSet(new long[]{0x0000008020000000L});
    public static final BitSet FOLLOW_COMMA_in_scopedFunctionCall631 = new BitSet(new long[]{0x0000000051CBDC10L});
    public static final BitSet FOLLOW_patternNode_in_scopedFunctionCall635 = new BitSet(new long[]{0x0000008020000000L});
    public static final BitSet FOLLOW_RIGHT_PAREN_in_scopedFunctionCall647 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_LEFT_BRACE_in_binding664 = new BitSet(new long[]{0x0000200051CBDC10L});
    public static final BitSet FOLLOW_patternNode_in_binding673 = new BitSet(new long[]{0x0000200000000000L});
    public static final BitSet FOLLOW_ID_in_binding690 = new BitSet(new long[]{0x0000002000000000L});
    public static final BitSet FOLLOW_RIGHT_BRACE_in_binding698 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_STRING_in_staticType714 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_NUMBER_in_staticType721 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_INTEGER_in_staticType728 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_BOOLEAN_in_staticType735 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_DATE_in_staticType742 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_ID_in_functionName755 = new BitSet(new long[]{0x0000000800000000L});
    public static final BitSet FOLLOW_DOT_in_functionName757 = new BitSet(new long[]{0x0000200000000000L});
    public static final BitSet FOLLOW_ID_in_functionName759 = new BitSet(new long[]{0x0000000000000002L});
    /**
     * The template rules' follow sets are used the same way during recovery inside templateNode
     * and its sub-rules.
     */
    public static final BitSet FOLLOW_templateNode_in_expressionTemplate778 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_functionCallTemplate_in_templateNode797 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_methodCallTemplate_in_templateNode806 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_numberComparisonTemplate_in_templateNode815 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_concatExpression_in_templateNode824 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_countExpression_in_templateNode833 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_sumExpression_in_templateNode842 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_STRING_LITERAL_in_templateNode849 = new BitSet(new long[]{0x0000100000000000L});
    public static final BitSet FOLLOW_STRING_in_templateNode851 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_INTEGER_LITERAL_in_templateNode858 = new BitSet(new long[]{0x0000040000000000L});
    public static final BitSet FOLLOW_INTEGER_in_templateNode860 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_CONTEXT_ELEMENT_VALUE_in_templateNode867 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_STRING_CAST_in_templateNode874 = new BitSet(new long[]{0x0000004000000000L});
    public static final BitSet FOLLOW_LEFT_PAREN_in_templateNode876 = new BitSet(new long[]{0x0000020002FFF810L});
    public static final BitSet FOLLOW_expressionTemplate_in_templateNode880 = new BitSet(new long[]{0x0000008000000000L});
    public static final BitSet FOLLOW_RIGHT_PAREN_in_templateNode882 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_BOOLEAN_CAST_in_templateNode889 = new BitSet(new long[]{0x0000004000000000L});
    public static final BitSet FOLLOW_LEFT_PAREN_in_templateNode891 = new BitSet(new long[]{0x0000020002FFF810L});
    public static final BitSet FOLLOW_expressionTemplate_in_templateNode895 = new BitSet(new long[]{0x0000008000000000L});
    public static final BitSet FOLLOW_RIGHT_PAREN_in_templateNode897 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_NUMBER_CAST_in_templateNode904 = new BitSet(new long[]{0x0000004000000000L});
    public static final BitSet FOLLOW_LEFT_PAREN_in_templateNode906 = new BitSet(new long[]{0x0000020002FFF810L});
    public static final BitSet FOLLOW_expressionTemplate_in_templateNode910 = new BitSet(new long[]{0x0000008000000000L});
    public static final BitSet FOLLOW_RIGHT_PAREN_in_templateNode912 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_INTEGER_CAST_in_templateNode919 = new BitSet(new long[]{0x0000004000000000L});
    public static final BitSet FOLLOW_LEFT_PAREN_in_templateNode921 = new BitSet(new long[]{0x0000020002FFF810L});
    public static final BitSet FOLLOW_expressionTemplate_in_templateNode925 = new BitSet(new long[]{0x0000008000000000L});
    public static final BitSet FOLLOW_RIGHT_PAREN_in_templateNode927 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_POSTITION_in_templateNode934 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_binaryExpression_in_templateNode944 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_bindingReference_in_templateNode953 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_BINARY_OP_in_binaryExpression971 = new BitSet(new long[]{0x0000004000000000L});
    public static final BitSet FOLLOW_LEFT_PAREN_in_binaryExpression973 = new BitSet(new long[]{0x0000000300000000L});
    public static final BitSet FOLLOW_additiveOperator_in_binaryExpression977 = new BitSet(new long[]{0x0000000020000000L});
    public static final BitSet FOLLOW_COMMA_in_binaryExpression979 = new BitSet(new long[]{0x0000020002FFF810L});
    public static final BitSet FOLLOW_expressionTemplate_in_binaryExpression983 = new BitSet(new long[]{0x0000000020000000L});
    public static final BitSet FOLLOW_COMMA_in_binaryExpression985 = new BitSet(new long[]{0x0000020002FFF810L});
    public static final BitSet FOLLOW_expressionTemplate_in_binaryExpression989 = new BitSet(new long[]{0x0000008000000000L});
    public static final BitSet FOLLOW_RIGHT_PAREN_in_binaryExpression991 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_PLUS_in_additiveOperator1010 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_MINUS_in_additiveOperator1017 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_MINUS_in_unaryOperator1034 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_NOT_in_unaryOperator1041 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_COUNT_in_countExpression1058 = new BitSet(new long[]{0x0000004000000000L});
    public static final BitSet FOLLOW_LEFT_PAREN_in_countExpression1060 = new BitSet(new long[]{0x0000020002FFF810L});
    public static final BitSet FOLLOW_expressionTemplate_in_countExpression1064 = new BitSet(new long[]{0x0000008000000000L});
    public static final BitSet FOLLOW_RIGHT_PAREN_in_countExpression1066 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_SUM_in_sumExpression1083 = new BitSet(new long[]{0x0000004000000000L});
    public static final BitSet FOLLOW_LEFT_PAREN_in_sumExpression1085 = new BitSet(new long[]{0x0000020002FFF810L});
    public static final BitSet FOLLOW_expressionTemplate_in_sumExpression1089 = new BitSet(new long[]{0x0000008000000000L});
    public static final BitSet FOLLOW_RIGHT_PAREN_in_sumExpression1091 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_CONCAT_in_concatExpression1108 = new BitSet(new long[]{0x0000004000000000L});
    public static final BitSet FOLLOW_LEFT_PAREN_in_concatExpression1110 = new BitSet(new long[]{0x0000020002FFF810L});
    public static final BitSet FOLLOW_expressionTemplate_in_concatExpression1114 = new BitSet(new long[]{0x0000000020000000L});
    public static final BitSet FOLLOW_COMMA_in_concatExpression1116 = new BitSet(new long[]{0x0000020002FFF810L});
    public static final BitSet FOLLOW_expressionTemplate_in_concatExpression1120 = new BitSet(new long[]{0x0000008000000000L});
    public static final BitSet FOLLOW_RIGHT_PAREN_in_concatExpression1122 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_METHOD_CALL_in_methodCallTemplate1145 = new BitSet(new long[]{0x0000020042FFF810L});
    public static final BitSet FOLLOW_LT_in_methodCallTemplate1148 = new BitSet(new long[]{0x00000000000003E0L});
    public static final BitSet FOLLOW_staticType_in_methodCallTemplate1152 = new BitSet(new long[]{0x0000000080000000L});
    public static final BitSet FOLLOW_GT_in_methodCallTemplate1156 = new BitSet(new long[]{0x0000020002FFF810L});
    public static final BitSet FOLLOW_expressionTemplate_in_methodCallTemplate1162 = new BitSet(new long[]{0x0000000800000000L});
    public static final BitSet FOLLOW_DOT_in_methodCallTemplate1164 = new BitSet(new long[]{0x0000200000000000L});
    public static final BitSet FOLLOW_ID_in_methodCallTemplate1168 = new BitSet(new long[]{0x0000004000000000L});
    public static final BitSet FOLLOW_LEFT_PAREN_in_methodCallTemplate1174 = new BitSet(new long[]{0x0000028002FFF810L});
    public static final BitSet FOLLOW_expressionTemplate_in_methodCallTemplate1179 = new BitSet(new long[]{0x0000008020000000L});
    public static final BitSet FOLLOW_COMMA_in_methodCallTemplate1184 = new BitSet(new long[]{0x0000020002FFF810L});
    public static final BitSet FOLLOW_expressionTemplate_in_methodCallTemplate1188 = new BitSet(new long[]{0x0000008020000000L});
    public static final BitSet FOLLOW_RIGHT_PAREN_in_methodCallTemplate1200 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_NUMBER_COMPARISON_in_numberComparisonTemplate1218 = new BitSet(new long[]{0x0000200000000000L});
    public static final BitSet FOLLOW_ID_in_numberComparisonTemplate1222 = new BitSet(new long[]{0x0000004000000000L});
    public static final BitSet FOLLOW_LEFT_PAREN_in_numberComparisonTemplate1224 = new BitSet(new long[]{0x0000020002FFF810L});
    public static final BitSet FOLLOW_templateNode_in_numberComparisonTemplate1228 = new BitSet(new long[]{0x0000000020000000L});
    public static final BitSet FOLLOW_COMMA_in_numberComparisonTemplate1230 = new BitSet(new long[]{0x0000020002FFF810L});
    public static final BitSet FOLLOW_templateNode_in_numberComparisonTemplate1234 = new BitSet(new long[]{0x0000008000000000L});
    public static final BitSet FOLLOW_RIGHT_PAREN_in_numberComparisonTemplate1236 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_FUNCTION_CALL_in_functionCallTemplate1258 = new BitSet(new long[]{0x0000200040000000L});
    public static final BitSet FOLLOW_LT_in_functionCallTemplate1261 = new BitSet(new long[]{0x00000000000003E0L});
    public static final BitSet FOLLOW_staticType_in_functionCallTemplate1265 = new BitSet(new long[]{0x0000000080000000L});
    public static final BitSet FOLLOW_GT_in_functionCallTemplate1269 = new BitSet(new long[]{0x0000200000000000L});
    public static final BitSet FOLLOW_ID_in_functionCallTemplate1275 = new BitSet(new long[]{0x0000000800000000L});
    public static final BitSet FOLLOW_DOT_in_functionCallTemplate1278 = new BitSet(new long[]{0x0000200000000000L});
    public static final BitSet FOLLOW_ID_in_functionCallTemplate1282 = new BitSet(new long[]{0x0000004000000000L});
    public static final BitSet FOLLOW_LEFT_PAREN_in_functionCallTemplate1287 = new BitSet(new long[]{0x0000028002FFF810L});
    public static final BitSet FOLLOW_templateNode_in_functionCallTemplate1292 = new BitSet(new long[]{0x0000008020000000L});
    public static final BitSet FOLLOW_COMMA_in_functionCallTemplate1297 = new BitSet(new long[]{0x0000020002FFF810L});
    public static final BitSet FOLLOW_templateNode_in_functionCallTemplate1301 = new BitSet(new long[]{0x0000008020000000L});
    public static final BitSet FOLLOW_RIGHT_PAREN_in_functionCallTemplate1310 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_DOLLAR_in_bindingReference1330 = new BitSet(new long[]{0x0000200000000000L});
    public static final BitSet FOLLOW_ID_in_bindingReference1332 = new BitSet(new long[]{0x0000000000000002L});
    /**
     * Sets for the predicate fragments only come into play while backtracking, where a mismatch
     * just sets state.failed.
     */
    public static final BitSet FOLLOW_KW_FUNCTION_CALL_in_synpred4_TransformerPatternCompiler158 = new BitSet(new long[]{0x0000200000000000L});
    public static final BitSet FOLLOW_ID_in_synpred4_TransformerPatternCompiler160 = new BitSet(new long[]{0x0000000800000000L});
    public static final BitSet FOLLOW_DOT_in_synpred4_TransformerPatternCompiler162 = new BitSet(new long[]{0x0000200000000000L});
    public static final BitSet FOLLOW_ID_in_synpred4_TransformerPatternCompiler164 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_KW_FUNCTION_CALL_in_synpred5_TransformerPatternCompiler179 = new BitSet(new long[]{0x0000200000000000L});
    public static final BitSet FOLLOW_ID_in_synpred5_TransformerPatternCompiler181 = new BitSet(new long[]{0x0000004000000000L});
    public static final BitSet FOLLOW_LEFT_PAREN_in_synpred5_TransformerPatternCompiler183 = new BitSet(new long[]{0x0000000000000002L});

}

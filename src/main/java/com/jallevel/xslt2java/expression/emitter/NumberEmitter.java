/*
 * Translates an XPath expression tree into Java source text that yields a number, visiting each
 * expression node type in turn. Numeric literals, arithmetic, sums and numeric casts are written
 * straight into this emitter's own buffer, and boolean operators are mapped to 1 or 0 there as
 * well. Most other value kinds are wrapped in ValueUtil.asNumber(...) and written into a separate
 * Java emitter instead. A single visit writes into only one of the two buffers, so the two
 * asNumber entry points decide where the caller finds the text: joined into one returned string,
 * or left inside a Java emitter the caller supplies.
 */
package com.jallevel.xslt2java.expression.emitter;

import com.jallevel.xslt2java.expression.BooleanCast;
import com.jallevel.xslt2java.expression.BooleanLiteral;
import com.jallevel.xslt2java.expression.ContextNodeValue;
import com.jallevel.xslt2java.expression.CountExpression;
import com.jallevel.xslt2java.expression.Current;
import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.FunctionCall;
import com.jallevel.xslt2java.expression.IfExpression;
import com.jallevel.xslt2java.expression.IntegerCast;
import com.jallevel.xslt2java.expression.IntegerLiteral;
import com.jallevel.xslt2java.expression.LocationPathExpression;
import com.jallevel.xslt2java.expression.MethodCall;
import com.jallevel.xslt2java.expression.NumberCast;
import com.jallevel.xslt2java.expression.NumberLiteral;
import com.jallevel.xslt2java.expression.ParenthesizedExpression;
import com.jallevel.xslt2java.expression.Position;
import com.jallevel.xslt2java.expression.StringCast;
import com.jallevel.xslt2java.expression.StringLiteral;
import com.jallevel.xslt2java.expression.SumExpression;
import com.jallevel.xslt2java.expression.TextExpression;
import com.jallevel.xslt2java.expression.UnaryExpression;
import com.jallevel.xslt2java.expression.Variable;
import com.jallevel.xslt2java.expression.VariableExpression;
import com.jallevel.xslt2java.expression.binary.AdditiveExpression;
import com.jallevel.xslt2java.expression.binary.BooleanBinaryExpression;
import com.jallevel.xslt2java.expression.binary.ComparisonExpression;
import com.jallevel.xslt2java.expression.binary.ConcatExpression;
import com.jallevel.xslt2java.expression.binary.EqualsExpression;
import com.jallevel.xslt2java.expression.binary.MultiplicativeExpression;
import com.jallevel.xslt2java.expression.binary.NotEqualsExpression;
import com.jallevel.xslt2java.expression.binary.UnionExpression;
import com.jallevel.xslt2java.expression.special.CountMatchPreceding;
import com.jallevel.xslt2java.transformer.BindingReference;

public final class NumberEmitter extends AbstractStringEmitter {
    /**
     * Receives the ValueUtil.asNumber(...) wrappers together with the Java text of the wrapped
     * operand; when it is shared with a caller, those wrappers land in the caller's output rather
     * than in this emitter's buffer.
     */
    private final AbstractStringEmitter javaEmitter;

    /**
     * Used by the one-argument asNumber, which owns this fresh JavaEmitter and reads its buffer
     * back afterwards.
     */
    private NumberEmitter() {
        this.javaEmitter = new JavaEmitter();
    }

    private NumberEmitter(AbstractStringEmitter javaEmitter) {
        this.javaEmitter = javaEmitter;
    }

    /**
     * Wrapped operands go to this call's own JavaEmitter, whose text is returned as well.
     */
    public static String asNumber(Expression expression) {
        // A visit writes either into numberEmitter or into its javaEmitter, so joining both
        // buffers yields the whole text; for a string literal the first part holds
        // ValueUtil.asNumber(...) and the second is empty, while for a number literal it is the
        // other way round.
        NumberEmitter numberEmitter = new NumberEmitter();
        expression.accept(numberEmitter);
        return numberEmitter.javaEmitter.getString() + numberEmitter.getString();
    }

    /**
     * Wrapped operands are appended to the given emitter at its current position and are not part
     * of the returned string; for a string literal this returns an empty string and the call text
     * is found in javaEmitter, while a literal number or arithmetic comes back as the result.
     */
    public static String asNumber(Expression expression,AbstractStringEmitter javaEmitter) {
        NumberEmitter numberEmitter = new NumberEmitter(javaEmitter);
        expression.accept(numberEmitter);
        return numberEmitter.getString();
    }

    /**
     * The operand is rendered by the Java emitter rather than by this visitor, so its nested parts
     * follow the Java emitter's rules instead of the numeric ones, and the result goes into
     * javaEmitter, not into this buffer.
     */
    private void castToNumber(Expression expression) {
        javaEmitter.emit("ValueUtil.asNumber(");
        expression.accept(javaEmitter);
        javaEmitter.emit(")");
    }

    @Override
    public void atBindingReference(BindingReference reference) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public void atBooleanBinaryExpression(BooleanBinaryExpression expression) {
        // A boolean operator yields a Java boolean, so it is turned into a number with a
        // conditional where true becomes 1 and false 0; a and b becomes ((<Java text of a and b>)
        // ? 1 : 0).
        emit("((" + asJava(expression) + ") ? 1 : 0)");
    }

    @Override
    public void atBooleanCast(BooleanCast cast) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public void atBooleanLiteral(BooleanLiteral literal) {
        // XPath gives true the number 1 and false the number 0, so the literal is folded to that
        // digit when the code is generated.
        if (literal.getBooleanValue()) {
            emit("1");
        } else {
            emit("0");
        }
    }

    @Override
    public void atContextElementValue(ContextNodeValue expression) {
        castToNumber(expression);
    }

    @Override
    public void atCountExpression(CountExpression expression) {
        castToNumber(expression);
    }

    @Override
    public void atCurrent(Current current) {
        castToNumber(current);
    }

    @Override
    public void atFunctionCall(FunctionCall call) {
        castToNumber(call);
    }

    @Override
    public void atIfExpression(IfExpression expression) {
        castToNumber(expression);
    }

    @Override
    public void atLocationPathExpression(LocationPathExpression expression) {
        // Gives the same output as castToNumber, written out inline: the path's Java text is
        // wrapped in ValueUtil.asNumber and placed in javaEmitter.
        javaEmitter.emit("ValueUtil.asNumber(");
        expression.accept(javaEmitter);
        javaEmitter.emit(")");
    }

    @Override
    public void atMethodCall(MethodCall call) {
        castToNumber(call);
    }

    @Override
    public void atNumberComparisonExpression(ComparisonExpression expression) {
        castToNumber(expression);
    }

    @Override
    public void atNumberLiteral(NumberLiteral literal) {
        // The literal's own text is copied unchanged, with no conversion call around it.
        emit(literal.getValue());
    }

    @Override
    public void atNumericCast(NumberCast cast) {
        // A number() cast is written as its Java text into this buffer, with no ValueUtil.asNumber
        // wrapper around it.
        emit(asJava(cast));
    }

    @Override
    public void atParenthesizedExpression(ParenthesizedExpression expression) {
        // The parentheses are dropped and the inner expression is visited again by this emitter,
        // so (1 + 2) produces the same text as 1 + 2.
        expression.getSubExpression().accept(this);
    }

    @Override
    public void atStringCast(StringCast cast) {
        castToNumber(cast);
    }

    @Override
    public void atStringLiteral(StringLiteral literal) {
        castToNumber(literal);
    }

    @Override
    public void atUnaryExpression(UnaryExpression expression) {
        // Unary expressions are not rendered numerically here; they are converted through
        // ValueUtil.asNumber on their Java text.
        castToNumber(expression);
    }

    @Override
    public void atVariable(Variable variable) {
        castToNumber(variable);
    }

    @Override
    public void atVariableExpression(VariableExpression expression) {
        castToNumber(expression);
    }

    @Override
    public void atEqualsExpression(EqualsExpression expression) {
        // An equality test yields a boolean, yet it goes through ValueUtil.asNumber rather than
        // through the 1/0 conditional used for boolean operators.
        castToNumber(expression);
    }

    @Override
    public void atConcatExpression(ConcatExpression expression) {
        castToNumber(expression);
    }

    @Override
    public void atSumExpression(SumExpression expression) {
        // Sums, as well as additive and multiplicative expressions below, are written as their
        // Java text directly into this buffer, like numeric casts.
        emit(asJava(expression));
    }

    @Override
    public void atIntegerLiteral(IntegerLiteral literal) {
        emit(literal.getValue());
    }

    @Override
    public void atAdditiveExpression(AdditiveExpression expression) {
        emit(asJava(expression));
    }

    @Override
    public void atMultiplicativeExpression(MultiplicativeExpression expression) {
        emit(asJava(expression));
    }

    @Override
    public void atTextExpression(TextExpression expression) {
    }

    @Override
    public void atUnionExpression(UnionExpression unionExpression) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public void atNotEqualsExpression(NotEqualsExpression notEqualsExpression) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public void atIntegerCast(IntegerCast integerCast) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public void atPosition(Position position) {
        // Emits the bare identifier position, so the generated code needs a variable of that name
        // in scope wherever this text is placed.
        emit("position");
    }

    @Override
    public void atCountMatchPreceding(CountMatchPreceding countMatchPreceding) {
        throw new UnsupportedOperationException("implement me!");
    }

}

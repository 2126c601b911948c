/*
 * Writes an expression tree back out as XPath source text, visiting each node and appending its
 * XPath spelling to the inherited buffer. Operators such as boolean connectives, equality and not
 * recurse into their operands with this same emitter, so a nested expression keeps its XPath form
 * all the way down. Location paths and number and string literals are taken from their own
 * toString, while integer literals, position, current() and the context value are spelled out
 * here. asXPath is the entry point and creates one emitter per expression.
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

public class XPathEmitter extends AbstractStringEmitter {

    @Override
    public void atBindingReference(BindingReference reference) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public void atBooleanBinaryExpression(BooleanBinaryExpression expression) {
        // Operands and operator are joined with single spaces and no parentheses are added, so a
        // and b becomes "a and b", with each side written by this emitter.
        expression.getLhs().accept(this);
        emit(" " + expression.getOperator() + " ");
        expression.getRhs().accept(this);
    }

    @Override
    public void atBooleanCast(BooleanCast cast) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public void atBooleanLiteral(BooleanLiteral literal) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public void atConcatExpression(ConcatExpression expression) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public void atContextElementValue(ContextNodeValue value) {
        // The context node's value is written as the XPath self abbreviation ".".
        emit(".");
    }

    @Override
    public void atCountExpression(CountExpression expression) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public void atCurrent(Current current) {
        // Written in XPath's function-call form, so the output refers to the XSLT current node by
        // name.
        emit("current()");
    }

    @Override
    public void atEqualsExpression(EqualsExpression expression) {
        expression.getLhs().accept(this);
        // XPath equality uses a single "=", unlike Java's "=="; @id = 'x' comes out with both
        // sides rendered recursively around " = ".
        emit(" = ");
        expression.getRhs().accept(this);
    }

    @Override
    public void atFunctionCall(FunctionCall call) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public void atIfExpression(IfExpression expression) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public void atLocationPathExpression(LocationPathExpression expression) {
        // The path is written from its toString, so its XPath spelling depends entirely on how
        // LocationPathExpression renders itself.
        emit(expression.toString());
    }

    @Override
    public void atMethodCall(MethodCall call) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public void atNumberComparisonExpression(ComparisonExpression expression) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public void atNumberLiteral(NumberLiteral literal) {
        // Number and string literals use toString, so any quoting of strings comes from the
        // literal classes and not from this emitter.
        emit(literal.toString());
    }

    @Override
    public void atNumericCast(NumberCast cast) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public void atParenthesizedExpression(ParenthesizedExpression expression) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public void atStringCast(StringCast cast) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public void atStringLiteral(StringLiteral literal) {
        emit(literal.toString());
    }

    @Override
    public void atSumExpression(SumExpression expression) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public void atUnaryExpression(UnaryExpression expression) {
        // Only the not operator is given an XPath form here; its operand is wrapped as not (...)
        // so an operator inside it stays grouped, as in not (a = b).
        if (expression.getOp().equals(UnaryExpression.NOT)) {
            emit("not (");
            expression.getRhs().accept(this);
            emit(")");
        } else {
            throw new UnsupportedOperationException("implement me!");
        }
    }

    @Override
    public void atVariable(Variable variable) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public void atVariableExpression(VariableExpression expression) {
        throw new UnsupportedOperationException("implement me!");
    }

    public static String asXPath(Expression expression) {
        // A fresh emitter per call means the buffer starts empty, so the result holds only this
        // expression's text.
        XPathEmitter xPathEmitter = new XPathEmitter();
        expression.accept(xPathEmitter);
        return xPathEmitter.getString();
    }

    @Override
    public void atIntegerLiteral(IntegerLiteral literal) {
        // Integer literals are written from getValue rather than from toString, unlike number
        // literals.
        emit(literal.getValue());
    }

    @Override
    public void atAdditiveExpression(AdditiveExpression expression) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public void atMultiplicativeExpression(MultiplicativeExpression expression) {
        throw new UnsupportedOperationException("implement me!");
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
        // Position is written with call parentheses, as position(), whereas NumberEmitter and
        // PredicateEmitter write the bare name.
        emit("position()");
    }

    @Override
    public void atCountMatchPreceding(CountMatchPreceding countMatchPreceding) {
        throw new UnsupportedOperationException("implement me!");
    }

}

/*
 * Declares one callback per expression kind for double dispatch. Each accept method calls exactly
 * the matching method with itself, so a visitor can branch on the concrete class without
 * instanceof checks.
 */
package com.jallevel.xslt2java.expression;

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

/**
 * accept only calls the visitor method, so a visitor that needs the whole tree must descend itself
 * through getters such as getSubExpression, getParameters or getCondition. Adding a new expression
 * class means adding a method here and implementing it in every visitor.
 */
public interface ExpressionVisitor {

    void atBooleanCast(BooleanCast booleanCast);

    void atBooleanLiteral(BooleanLiteral booleanLiteral);

    void atCountExpression(CountExpression countExpression);

    void atSumExpression(SumExpression sumExpression);

    void atCurrent(Current current);

    void atFunctionCall(FunctionCall functionCall);

    void atIfExpression(IfExpression ifExpression);

    void atLocationPathExpression(LocationPathExpression locationPathExpression);

    void atMethodCall(MethodCall methodCall);

    void atNumberLiteral(NumberLiteral numberLiteral);

    void atIntegerLiteral(IntegerLiteral integerLiteral);

    /**
     * Called for NumberCast, although the method name does not match the class name.
     */
    void atNumericCast(NumberCast numberCast);

    void atParenthesizedExpression(ParenthesizedExpression parenthesizedExpression);

    void atStringCast(StringCast stringCast);

    void atStringLiteral(StringLiteral stringLiteral);

    void atUnaryExpression(UnaryExpression unaryExpression);

    void atVariable(Variable variable);

    void atVariableExpression(VariableExpression variableExpression);

    void atBindingReference(BindingReference bindingReference);

    void atBooleanBinaryExpression(BooleanBinaryExpression booleanBinaryExpression);

    /**
     * Called by ContextNodeValue.accept, although the method name differs from that class's name.
     */
    void atContextElementValue(ContextNodeValue contextNodeValue);

    /**
     * Receives a ComparisonExpression, despite the Number prefix in the method name.
     */
    void atNumberComparisonExpression(ComparisonExpression comparisonExpression);

    void atEqualsExpression(EqualsExpression equalsExpression);

    void atNotEqualsExpression(NotEqualsExpression notEqualsExpression);

    void atConcatExpression(ConcatExpression concatExpression);

    void atAdditiveExpression(AdditiveExpression additiveExpression);

    void atMultiplicativeExpression(MultiplicativeExpression multiplicativeExpression);

    void atTextExpression(TextExpression textExpression);

    void atUnionExpression(UnionExpression unionExpression);

    void atIntegerCast(IntegerCast integerCast);

    void atPosition(Position position);

    void atCountMatchPreceding(CountMatchPreceding countMatchPreceding);
}

/*
 * Multiply, divide and mod nodes over two operands, typed as NumberType. Unlike
 * AdditiveExpression, nothing folds literals: the public constructor builds a node directly, and
 * clone rebuilds one with deep-copied operands.
 */
package com.jallevel.xslt2java.expression.binary;

import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.ExpressionVisitor;
import com.jallevel.xslt2java.expression.types.ExpressionType;

public final class MultiplicativeExpression extends BinaryExpression
{
  public static final String DIVIDE = "divide";
  public static final String MULTIPLY = "multiply";
  public static final String MOD = "mod";

  public MultiplicativeExpression(String op, Expression lhs, Expression rhs)
  {
    super(op, lhs, rhs);
    assert op != null;
    // Each check runs only with assertions enabled; the op null check repeats the one in
    // BinaryExpression.
    assert op.equals(MOD) || op.equals(MULTIPLY) || op.equals(DIVIDE) : "Cannot create an multiplicative expression with op '" + op + "'";
    assert lhs != null;
    assert rhs != null;
  }

  public MultiplicativeExpression clone()
  {
    return new MultiplicativeExpression(getOperator(), getLhs().clone(), getRhs().clone());
  }

  public void accept(ExpressionVisitor v)
  {
    v.atMultiplicativeExpression(this);
  }

  @Override
  public ExpressionType type()
  {
    return ExpressionType.NumberType;
  }

}

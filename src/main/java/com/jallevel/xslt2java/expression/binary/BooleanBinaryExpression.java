/*
 * Two-operand node with any operator string, typed as BooleanType. It adds only visitor dispatch
 * and a deep clone that copies both operands, leaving path and statement merging to
 * BinaryExpression.
 */
package com.jallevel.xslt2java.expression.binary;

import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.ExpressionVisitor;
import com.jallevel.xslt2java.expression.types.ExpressionType;

public class BooleanBinaryExpression extends BinaryExpression
{
  public BooleanBinaryExpression(final String operator, final Expression lhs, final Expression rhs)
  {
    super(operator, lhs, rhs);
  }

  public BooleanBinaryExpression clone()
  {
    return new BooleanBinaryExpression(getOperator(), getLhs().clone(), getRhs().clone());
  }

  public void accept(ExpressionVisitor v)
  {
    v.atBooleanBinaryExpression(this);
  }

  @Override
  public ExpressionType type()
  {
    return ExpressionType.BooleanType;
  }
}

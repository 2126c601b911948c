/*
 * String concatenation of two operands, stored with the fixed operator "+" and typed as
 * StringType. Clone copies both operands deeply, and merging of paths and statements is inherited.
 */
package com.jallevel.xslt2java.expression.binary;

import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.ExpressionVisitor;
import com.jallevel.xslt2java.expression.types.ExpressionType;

public class ConcatExpression extends BinaryExpression
{
  public ConcatExpression(Expression lhs, Expression rhs)
  {
    super("+", lhs, rhs);
  }

  public ConcatExpression clone()
  {
    return new ConcatExpression(getLhs().clone(), getRhs().clone());
  }

  @Override
  public ExpressionType type()
  {
    return ExpressionType.StringType;
  }

  public void accept(ExpressionVisitor v)
  {
    v.atConcatExpression(this);
  }

}

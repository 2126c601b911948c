/*
 * Union of two operands under the fixed operator "union", with visitor dispatch and a deep clone.
 * It declares no type of its own here and inherits all path and statement merging.
 */
package com.jallevel.xslt2java.expression.binary;

import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.ExpressionVisitor;

public class UnionExpression extends BinaryExpression
{

  public UnionExpression(Expression lhs, Expression rhs)
  {
    super("union", lhs, rhs);
  }

  @Override
  public void accept(final ExpressionVisitor v)
  {
    v.atUnionExpression(this);
  }

  @Override
  public UnionExpression clone()
  {
    return new UnionExpression(getLhs().clone(), getRhs().clone());
  }
}

/*
 * Comparison of two operands under a caller-supplied operator, reported as BooleanType and marked
 * as an Atom. Visitors are sent to atNumberComparisonExpression, and toString prints the operator
 * as a function name, as op(lhs, rhs).
 */
package com.jallevel.xslt2java.expression.binary;

import com.jallevel.xslt2java.expression.Atom;
import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.ExpressionVisitor;
import com.jallevel.xslt2java.expression.types.ExpressionType;

public class ComparisonExpression extends BinaryExpression implements Atom
{
  public ComparisonExpression(String operator, Expression lhs, Expression rhs)
  {
    super(operator, lhs, rhs);
    // These operand checks run after the super call and take effect only when assertions are
    // enabled.
    assert rhs!=null;
    assert lhs!=null;
  }

  public ComparisonExpression clone()
  {
    return new ComparisonExpression(getOperator(), getLhs().clone(), getRhs().clone());
  }

  public void accept(ExpressionVisitor v)
  {
    v.atNumberComparisonExpression(this);
  }

  @Override
  public String toString()
  {
    return getOperator() + "(" + getLhs() + ", " + getRhs() + ")";
  }

  @Override
  public ExpressionType type()
  {
    return ExpressionType.BooleanType;
  }
}

/*
 * Builds addition and subtraction nodes, folding two integer literals into one literal when the
 * node is made. The constructor is private, so every instance comes from
 * optimizeAdditiveExpression, and clone also goes through it, so copies follow the same folding
 * rules.
 */
package com.jallevel.xslt2java.expression.binary;

import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.ExpressionVisitor;
import com.jallevel.xslt2java.expression.IntegerLiteral;
import com.jallevel.xslt2java.expression.types.ExpressionType;

public final class AdditiveExpression extends BinaryExpression
{
  public static final String SUBTRACT = "subtract";
  public static final String ADD = "add";

  private AdditiveExpression(String op, Expression lhs, Expression rhs)
  {
    super(op, lhs, rhs);
    assert op.equals(ADD) || op.equals(SUBTRACT):"Cannot create an additive expression with op '" + op + "'";
  }

  public Expression clone()
  {
    return optimizeAdditiveExpression(getOperator(), getLhs().clone(), getRhs().clone());
  }

  @Override
  public ExpressionType type()
  {
    // NumberType for this node; folded results are IntegerLiteral objects instead and report their
    // own type.
    return ExpressionType.NumberType;
  }

  /**
   * Example: SUBTRACT with literals 7 and 3 gives IntegerLiteral 4, while ADD with a literal and a
   * variable yields a new AdditiveExpression. When both sides are literals, the else branch treats
   * every op other than SUBTRACT as ADD.
   */
  public static Expression optimizeAdditiveExpression(final String op, final Expression lhs, final Expression rhs)
  {
    assert op.equals(ADD) || op.equals(SUBTRACT):"Cannot create an additive expression with op '" + op + "'";

    Expression result = null;

    if (lhs instanceof IntegerLiteral && rhs instanceof IntegerLiteral)
    {
      IntegerLiteral lhsLiteral = (IntegerLiteral)lhs;
      IntegerLiteral rhsLiteral = (IntegerLiteral)rhs;

      if (op.equals(SUBTRACT))
      {
        result = new IntegerLiteral(lhsLiteral.getNumericValue() - rhsLiteral.getNumericValue());
      }
      else
      {
        result = new IntegerLiteral(lhsLiteral.getNumericValue() + rhsLiteral.getNumericValue());
      }
    }
    else
    {
      result = new AdditiveExpression(op, lhs, rhs);
    }

    return result;
  }

  public void accept(ExpressionVisitor v)
  {
    v.atAdditiveExpression(this);
  }

}

/*
 * Wraps one operand under a logical-not or numeric-minus operator. Path descriptors, location
 * paths and supporting statements all come straight from the operand. The modifier pass replaces
 * the operand with whatever it returns, and the operator alone decides the reported type.
 */
package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.expression.types.ExpressionType;
import com.jallevel.xslt2java.statement.Statement;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.List;
import java.util.Set;

public class UnaryExpression extends AbstractExpression
{
  public static final String NOT="!";
  public static final String MINUS="minus";
  private final String op;
  private Expression rhs;

  public UnaryExpression(String op, Expression rhs)
  {
    // Checked only when assertions are enabled; otherwise any string is stored and type() falls
    // back to UnknownType.
    assert op.equals(NOT) || op.equals(MINUS): "Only unary operators supported are '!' and '-'";
    this.op = op;
    this.rhs = rhs;
  }

  public Expression clone()
  {
    // Deep copy: the operand is cloned, while the immutable operator string is shared.
    return new UnaryExpression(op,rhs.clone());
  }

  public Set<LocationPathDescriptor> requiredLocationPathDescriptors()
  {
    return rhs.requiredLocationPathDescriptors();
  }

  public Set<LocationPath> requiredLocationPaths()
  {
    return rhs.requiredLocationPaths();
  }

  public List<Statement> getSupportingStatements()
  {
    return rhs.getSupportingStatements();
  }

  public Expression getRhs()
  {
    return rhs;
  }

  @Override
  protected void modifyChildren(final ExpressionModifier modifier)
  {
    // The operand's modify result is kept, so a modifier may substitute a different node for it.
    rhs = rhs.modify(modifier);
  }

  public void accept(ExpressionVisitor v)
  {
    v.atUnaryExpression(this);
  }

  public String getOp()
  {
    return op;
  }

  @Override
  public String toString()
  {
    return "UnaryExpression (" + getOp() + ", " + rhs + ")";
  }

  @Override
  public ExpressionType type()
  {
    if (op.equals(NOT))
    {
      return ExpressionType.BooleanType;
    }
    else if (op.equals(MINUS)) 
    {
      return ExpressionType.NumberType;
    }
    else
    {
      return ExpressionType.UnknownType;
    }
  }
}

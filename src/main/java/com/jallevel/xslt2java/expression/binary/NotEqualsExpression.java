/*
 * Inequality test over two operands: an Atom typed as BooleanType, with the fixed operator
 * "notequals". Its descriptor method builds a fresh set from left then right descriptors, matching
 * BinaryExpression's result. toString prints NotEquals(lhs, rhs) in place of the base format.
 */
package com.jallevel.xslt2java.expression.binary;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.expression.Atom;
import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.ExpressionVisitor;
import com.jallevel.xslt2java.expression.types.ExpressionType;

import java.util.HashSet;
import java.util.Set;

public final class NotEqualsExpression extends BinaryExpression implements Atom
{
  public void accept(ExpressionVisitor v)
  {
    v.atNotEqualsExpression(this);
  }

  public NotEqualsExpression(Expression lhs, Expression rhs)
  {
    super("notequals", lhs, rhs);
  }

  public NotEqualsExpression clone()
  {
    return new NotEqualsExpression(getLhs().clone(), getRhs().clone());
  }

  public Set<LocationPathDescriptor> requiredLocationPathDescriptors()
  {
    // The HashSet keeps a single copy of any descriptor that both sides report.
    Set<LocationPathDescriptor> requiredPaths = new HashSet<LocationPathDescriptor>();
    requiredPaths.addAll(getLhs().requiredLocationPathDescriptors());
    requiredPaths.addAll(getRhs().requiredLocationPathDescriptors());
    return requiredPaths;
  }

  @Override
  public String toString()
  {
    return "NotEquals(" + getLhs() + ", " + getRhs() + ")";
  }

  @Override
  public ExpressionType type()
  {
    return ExpressionType.BooleanType;
  }

}

/*
 * Equality test over two operands: an Atom typed as BooleanType, with the fixed operator "equals".
 * It reports complex paths when either side does. Its descriptor set merges both sides the same
 * way BinaryExpression does, and location paths and supporting statements are inherited unchanged.
 */
package com.jallevel.xslt2java.expression.binary;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.expression.Atom;
import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.ExpressionVisitor;
import com.jallevel.xslt2java.expression.types.ExpressionType;

import java.util.HashSet;
import java.util.Set;

public final class EqualsExpression extends BinaryExpression implements Atom
{
  public void accept(ExpressionVisitor v)
  {
    v.atEqualsExpression(this);
  }

  public EqualsExpression(Expression lhs, Expression rhs)
  {
    super("equals", lhs, rhs);
  }

  public EqualsExpression clone()
  {
    return new EqualsExpression(getLhs().clone(), getRhs().clone());
  }

  public boolean hasComplexPaths()
  {
    // Short-circuits: the right side is not asked when the left already has complex paths.
    return getLhs().hasComplexPaths() || getRhs().hasComplexPaths();

  }

  public Set<LocationPathDescriptor> requiredLocationPathDescriptors()
  {
    Set<LocationPathDescriptor> requiredPaths = new HashSet<LocationPathDescriptor>();
    requiredPaths.addAll(getLhs().requiredLocationPathDescriptors());
    requiredPaths.addAll(getRhs().requiredLocationPathDescriptors());
    return requiredPaths;
  }

  @Override
  public String toString()
  {
    return "Equals(" + getLhs() + ", " + getRhs() + ")";
  }

  @Override
  public ExpressionType type()
  {
    return ExpressionType.BooleanType;
  }

}

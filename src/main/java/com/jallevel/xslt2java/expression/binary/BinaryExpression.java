/*
 * Common base for two-operand expression nodes. It stores an operator string plus left and right
 * operands, and answers path, descriptor and supporting-statement queries by merging both
 * operands' answers, left first. Subclasses add the type, visitor dispatch and cloning. The
 * modifier pass replaces the operands in place, while the operator never changes.
 */
package com.jallevel.xslt2java.expression.binary;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.expression.AbstractExpression;
import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.ExpressionModifier;
import com.jallevel.xslt2java.statement.Statement;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BinaryExpression extends AbstractExpression
{
  private final String operator;
  private Expression lhs;
  private Expression rhs;

  public BinaryExpression(String operator, Expression lhs, Expression rhs)
  {
    // Only the operator is asserted non-null here; some subclasses assert their operands
    // themselves.
    assert operator != null;
    this.operator = operator;
    this.lhs = lhs;
    this.rhs = rhs;
  }

  public Expression getLhs()
  {
    return lhs;
  }

  public String getOperator()
  {
    return operator;
  }

  public Expression getRhs()
  {
    return rhs;
  }

  public Set<LocationPathDescriptor> requiredLocationPathDescriptors()
  {
    // A set, so a descriptor required by both sides appears once.
    Set<LocationPathDescriptor> descriptors = new HashSet<LocationPathDescriptor>();
    descriptors.addAll(lhs.requiredLocationPathDescriptors());
    descriptors.addAll(rhs.requiredLocationPathDescriptors());
    return descriptors;
  }

  public Set<LocationPath> requiredLocationPaths()
  {
    Set<LocationPath> paths = new HashSet<LocationPath>();
    paths.addAll(lhs.requiredLocationPaths());
    paths.addAll(rhs.requiredLocationPaths());
    return paths;
  }

  @Override
  public List<Statement> getSupportingStatements()
  {
    // A list keeps order and duplicates: all left statements come before all right ones.
    List<Statement> supportingStatements = new ArrayList<Statement>();
    supportingStatements.addAll(lhs.getSupportingStatements());
    supportingStatements.addAll(rhs.getSupportingStatements());
    return supportingStatements;
  }

  @Override
  protected void modifyChildren(final ExpressionModifier modifier)
  {
    // Left is modified before right, so a modifier with side effects sees that order.
    lhs = lhs.modify(modifier);
    rhs = rhs.modify(modifier);
  }

  @Override
  public String toString()
  {
    return getClass().getSimpleName() + "(" + operator + ", " + lhs + ", " + rhs + ")";
  }
}

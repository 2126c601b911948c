/*
 * Wraps a Variable so it can appear as an expression node, sending visitors to
 * atVariableExpression. It requires no location paths or descriptors and has no children for a
 * modifier to replace.
 */
package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.Collections;
import java.util.Set;

public class VariableExpression extends AbstractExpression
{
  private final Variable variable;

  public VariableExpression(Variable variable)
  {
    this.variable = variable;
  }

  public Expression clone()
  {
    // Variable.clone returns the same Variable, so the copy is a new wrapper around the shared,
    // unchanging variable.
    return new VariableExpression(variable.clone());
  }

  public Set<LocationPathDescriptor> requiredLocationPathDescriptors()
  {
    return Collections.emptySet();
  }

  public Set<LocationPath> requiredLocationPaths()
  {
    return Collections.emptySet();
  }

  @Override
  protected void modifyChildren(final ExpressionModifier modifier)
  {
    // no children to modify
  }

  public void accept(ExpressionVisitor v)
  {
    v.atVariableExpression(this);
  }

  public Variable getVariable()
  {
    return variable;
  }

}

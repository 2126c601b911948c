/*
 * A named variable reference that is also an Atom. It holds only its final name, needs no location
 * paths or descriptors, and has no children, so clone returns this same instance rather than a
 * copy.
 */
package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.Collections;
import java.util.Set;

public final class Variable extends AbstractExpression implements Atom
{
  private final String name;

  public Variable(String name)
  {
    this.name = name;
  }

  public Variable clone()
  {
    return this;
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
    v.atVariable(this);
  }

  public String getName()
  {
    return name;
  }

}

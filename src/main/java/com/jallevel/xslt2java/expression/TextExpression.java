/*
 * Stands for the string value of the context node: it reports one location path descriptor, for
 * path "." used as a value, and no location paths. With no fields or children, cloning hands back
 * the same instance and modification has nothing to descend into.
 */
package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.LocationPathUseType;
import com.jallevel.xslt2java.expression.types.ExpressionType;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class TextExpression extends AbstractExpression
{
  public void accept(ExpressionVisitor v)
  {
    v.atTextExpression(this);
  }

  public Expression clone()
  {
    return this;
  }

  @Override
  protected void modifyChildren(final ExpressionModifier modifier)
  {
    // no children to modify
  }

  public Set<LocationPathDescriptor> requiredLocationPathDescriptors()
  {
    Set<LocationPathDescriptor> descriptors = new HashSet<LocationPathDescriptor>();
    // A new mutable set is built on every call, so a caller that merges into it does not alter
    // later results.
    descriptors.add(new LocationPathDescriptor(".", "contextNodeValue", LocationPathUseType.Value));
    return descriptors;
  }

  public Set<LocationPath> requiredLocationPaths()
  {
    return Collections.emptySet();
  }

  @Override
  public ExpressionType type()
  {
    return ExpressionType.StringType;
  }

}

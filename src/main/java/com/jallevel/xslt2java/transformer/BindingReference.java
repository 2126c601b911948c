/*
 * An expression reference resolved by name in a binding table map held by reference. Because the
 * name is looked up on every call, later changes to that map are seen. When the table is null or
 * the name is absent, the referenced expression is null, and getLocationPathCatalog and
 * getMainExpression then fail with a NullPointerException.
 */
package com.jallevel.xslt2java.transformer;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.ExpressionModifier;
import com.jallevel.xslt2java.expression.ExpressionReference;
import com.jallevel.xslt2java.expression.ExpressionVisitor;
import com.jallevel.xslt2java.expression.LocationPathCatalog;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BindingReference extends ExpressionReference {

   private final Map<String, Expression> bindingTable;

   public BindingReference(String name, Map<String, Expression> bindingTable) {
      super(name);
      this.bindingTable = bindingTable;
   }

   @Override
   public LocationPathCatalog getLocationPathCatalog() {
      return getReferencedExpression().getLocationPathCatalog();
   }

   @Override
   public Set<LocationPathDescriptor> requiredLocationPathDescriptors() {
      return new HashSet<LocationPathDescriptor>();
   }

   @Override
   public Set<LocationPath> requiredLocationPaths() {
      return new HashSet<LocationPath>();
   }

   @Override
   public void setLocationPathCatalog(LocationPathCatalog lpc) {
      throw new UnsupportedOperationException("implement me!");
   }

   /**
    * Returns null both when no table was given and when the table has no entry for the name.
    */
   @Override
   protected Expression getReferencedExpression() {
      Expression result = null;
      if (bindingTable != null) {
         result = bindingTable.get(getReferenceName());
      }
      return result;
   }

   @Override
   public Expression modify(ExpressionModifier modifier) {
      throw new UnsupportedOperationException("Modification not supported by BindingReference");
   }

   @Override
   public void accept(ExpressionVisitor visitor) {
      visitor.atBindingReference(this);
   }

   @Override
   public String toString() {
      // An unresolved reference prints as "null" in place of the expression.
      return "BindingReference(" + getReferenceName() + ", " + getReferencedExpression() + ")";
   }

   @Override
   public void setPredicate(Expression predicateExpression) {
      throw new UnsupportedOperationException("implement me!");
   }

   @Override
   public String asJavaExpression() {
      throw new UnsupportedOperationException("implement me!");
   }

   @Override
   public boolean hasComplexPaths() {
      // requiredLocationPathDescriptors always returns an empty set, so this loop never runs and
      // the method returns false. The same holds for hasPredicates.
      boolean result = false;
      for (LocationPathDescriptor descriptor : requiredLocationPathDescriptors()) {
         if (descriptor.isComplex()) {
            result = true;
            break;
         }
      }
      return result;
   }

   @Override
   public boolean hasPredicates() {
      boolean result = false;
      for (LocationPathDescriptor descriptor : requiredLocationPathDescriptors()) {
         if (descriptor.hasPredicates()) {
            result = true;
            break;
         }
      }
      return result;
   }

   @Override
   public Expression getMainExpression() {
      return getReferencedExpression().getMainExpression();
   }
}

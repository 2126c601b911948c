/*
 * Holds a main path and a sub path as a special expression node. clone deep-copies both paths
 * through LocationPath.clone. modifyChildren leaves both paths untouched, so an ExpressionModifier
 * pass never rewrites them.
 */
package com.jallevel.xslt2java.expression.special;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.expression.AbstractExpression;
import com.jallevel.xslt2java.expression.ExpressionModifier;
import com.jallevel.xslt2java.expression.ExpressionVisitor;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.Set;

public class MatchPreceding extends AbstractExpression {

   private final LocationPath mainPath;

   private final LocationPath subPath;

   public MatchPreceding(LocationPath mainPath, LocationPath subPath) {
      this.mainPath = mainPath;
      this.subPath = subPath;
   }

   @Override
   public Set<LocationPathDescriptor> requiredLocationPathDescriptors() {
      throw new UnsupportedOperationException("implement me!");
   }

   @Override
   public Set<LocationPath> requiredLocationPaths() {
      throw new UnsupportedOperationException("implement me!");
   }

   @Override
   public MatchPreceding clone() {
      return new MatchPreceding(mainPath.clone(), subPath.clone());
   }

   public LocationPath getMainPath() {
      return mainPath;
   }

   public LocationPath getSubPath() {
      return subPath;
   }

   @Override
   protected void modifyChildren(ExpressionModifier modifier) {
   }

   @Override
   public void accept(ExpressionVisitor v) {
      throw new UnsupportedOperationException("implement me!");
   }
}

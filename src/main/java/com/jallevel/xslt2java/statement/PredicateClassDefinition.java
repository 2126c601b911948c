/*
 * A statement that renders a uniquely named anonymous Predicate<Node> whose checkPredicate returns
 * the predicate expression, cast to boolean, evaluated for a context node and position. toString
 * and toComplexString differ only in the flag passed to PredicateEmitter.asPredicate.
 * requiredLocationPathDescriptors ties the predicate's own path needs to the path being
 * predicated.
 */
package com.jallevel.xslt2java.statement;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.LocationPathUseType;
import com.jallevel.xslt2java.expression.BooleanCast;
import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.ExpressionModifier;
import com.jallevel.xslt2java.expression.LocationPathCatalog;
import com.jallevel.xslt2java.expression.emitter.PredicateEmitter;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.Set;

public class PredicateClassDefinition implements Statement {

   /**
    * The counter is static and never reset here, so names keep increasing across every definition
    * created while the class is loaded.
    */
   public static long instanceCount = 0;
   private Expression predicate;
   private final LocationPath predicationPath;
   private final String instanceName;

   public PredicateClassDefinition(Expression predicate, LocationPath predicationPath) {
      this.predicate = predicate;
      assert predicationPath != null;
      this.predicationPath = predicationPath;
      // Post-increment means the first instance is named predicate0 and the counter then becomes
      // 1.
      this.instanceName = "predicate" + instanceCount++;
   }

   public String getInstanceName() {
      return instanceName;
   }

   @Override
   public String toString() {
      // BooleanCast.cast wraps the predicate so that the emitted return statement yields a
      // boolean.
      String predicateCheck = PredicateEmitter.asPredicate(BooleanCast.cast(predicate), false);
      return "final Predicate<Node> " +
      instanceName +
      " = new Predicate<Node>() { public boolean checkPredicate(Node contextNode, long position) { return " +
      predicateCheck +
      "; } };";
   }

   public String toComplexString() {
      String predicateCheck = PredicateEmitter.asPredicate(BooleanCast.cast(predicate), true);
      return "final Predicate<Node> " +
      instanceName +
      " = new Predicate<Node>() { public boolean checkPredicate(Node contextNode, long position) { return " +
      predicateCheck +
      "; } };";
   }

   @Override
   public Set<LocationPathDescriptor> requiredLocationPathDescriptors() {
      assert predicate != null;
      LocationPathCatalog catalog = predicate.getLocationPathCatalog();
      // The property name comes from the predicate's own catalog, so the predicate must already
      // have a catalog set.
      String propertyName = catalog.mapPathToPropertyName(predicationPath);

      LocationPathDescriptor predicatedPath = new LocationPathDescriptor(predicationPath, propertyName, LocationPathUseType.Value);
      Set<LocationPathDescriptor> requiredPaths = predicate.requiredLocationPathDescriptors();
      // Descriptors for which promotesWithCurrent is true are left as they are. All others get the
      // predicated path set on them, which changes the descriptor objects the predicate returned.
      for (LocationPathDescriptor descriptor : requiredPaths) {
         if (descriptor.promotesWithCurrent()) {
         }
         else {
            descriptor.setPredicationPath(predicatedPath);
         }
      }
      return requiredPaths;
   }

   public LocationPath getPredicationPath() {
      return predicationPath;
   }

   @Override
   public void modifyExpressions(ExpressionModifier modifier) {
      // The field is reassigned because modify may return a new expression.
      this.predicate = predicate.modify(modifier);
   }

   public Expression getExpression() {
      return predicate;
   }
}

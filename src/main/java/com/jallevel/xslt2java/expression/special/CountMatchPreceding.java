/*
 * Generates Java source statements that count how many string values of the sub path's nodes were
 * already seen in earlier runs of the generated code. getSupportingStatements roots the sub path
 * at an XSLTCurrentStep, renders it as a lookup through PredicateEmitter, and puts it into a fixed
 * statement template. The generated code keeps its memory in a set stored under
 * "precedingValuesSet" in getMemberVars(), so the count depends on how many times and in what
 * order the code has run before. Only the sub path is reported as a required path or descriptor.
 */
package com.jallevel.xslt2java.expression.special;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.LocationPathUseType;
import com.jallevel.xslt2java.SimpleLocationPathCatalog;
import com.jallevel.xslt2java.expression.AbstractExpression;
import com.jallevel.xslt2java.expression.ExpressionModifier;
import com.jallevel.xslt2java.expression.ExpressionVisitor;
import com.jallevel.xslt2java.expression.LocationPathExpression;
import com.jallevel.xslt2java.expression.emitter.PredicateEmitter;
import com.jallevel.xslt2java.statement.Statement;
import com.jallevel.xslt2java.statement.StringStatement;
import com.jallevel.xslt2java.xpath.LocationPath;
import com.jallevel.xslt2java.xpath.XSLTCurrentStep;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CountMatchPreceding extends AbstractExpression {

   private final LocationPath mainPath;
   private final LocationPath subPath;

   public CountMatchPreceding(LocationPath mainPath, LocationPath subPath) {
      this.mainPath = mainPath;
      this.subPath = subPath;
   }

   public LocationPath getMainPath() {
      return mainPath;
   }

   public LocationPath getSubPath() {
      return subPath;
   }

   @Override
   public boolean hasComplexPaths() {
      // Returns true unconditionally, whatever the stored paths contain.
      return true;
   }

   @Override
   public CountMatchPreceding clone() {
      throw new UnsupportedOperationException("implement me!");
   }

   @Override
   protected void modifyChildren(ExpressionModifier modifier) {
   }

   /**
    * The generated code fetches or creates the shared set, collects the current string values,
    * counts those already present, and only then adds them all. For example, with the set {a} and
    * values [a, b, a], matchCount is 2 and the set becomes {a, b]. With an empty set and values
    * [b, b], matchCount is 0, because adding happens after counting.
    */
   String[] statements = {
      "final NodeList<? extends Node> elements = %subPath%;",
      "Set<String> precedingValuesSet = (Set<String>) getMemberVars().get(\"precedingValuesSet\");",
      "if (precedingValuesSet == null) {",
      "    precedingValuesSet = new HashSet<String>();",
      "    getMemberVars().put(\"precedingValuesSet\", precedingValuesSet);",
      "}",
      "final List<String> stringValues = new ArrayList<String>();",
      "for (int i = 0; i < elements.size(); i++) {",
      "    final String stringValue = elements.get(i).stringValue();",
      "    stringValues.add(stringValue);",
      "}",
      "int matchCount = 0;",
      "for (int i = 0; i < stringValues.size(); i++) {",
      "    if (precedingValuesSet.contains(stringValues.get(i))) {",
      "        matchCount++;",
      "    }",
      "}",
      "precedingValuesSet.addAll(stringValues);"
   };

   @Override
   public List<Statement> getSupportingStatements() {
      List<Statement> result = new ArrayList<Statement>();

      // A new path starts with an XSLTCurrentStep, and the sub path is appended after it, so the
      // lookup is relative to that step.
      LocationPath currentSubPath = new LocationPath(new XSLTCurrentStep());
      currentSubPath.appendPath(getSubPath());

      LocationPathExpression lpe = new LocationPathExpression(currentSubPath, new SimpleLocationPathCatalog());
      // Passing true selects the same rendering that PredicateClassDefinition.toComplexString
      // uses.
      String subPathLookup = PredicateEmitter.asPredicate(lpe, true);

      for (String statementString : statements) {
         // Only the first template line contains %subPath%; the other lines pass through
         // unchanged.
         result.add(new StringStatement(statementString.replace("%subPath%", subPathLookup)));
      }

      return result;
   }

   @Override
   public void accept(ExpressionVisitor v) {
      v.atCountMatchPreceding(this);
   }

   @Override
   public Set<LocationPathDescriptor> requiredLocationPathDescriptors() {
      Set<LocationPathDescriptor> descriptors = new HashSet<LocationPathDescriptor>();
      // The descriptor is registered under the property name "subPath" with the Branch use type.
      descriptors.add(new LocationPathDescriptor(getSubPath(), "subPath", LocationPathUseType.Branch));
      return descriptors;
   }

   @Override
   public Set<LocationPath> requiredLocationPaths() {
      Set<LocationPath> requiredPaths = new HashSet<LocationPath>();
      requiredPaths.add(getSubPath());
      return requiredPaths;
   }
}

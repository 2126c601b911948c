/*
 * A Transformation that delegates matching to a PatternNode and returns a fresh clone of an
 * expression template. Both come from setters and must be set before matches or apply is called,
 * or a NullPointerException results. The binding table is exposed through a getter and emptied on
 * every apply.
 */
package com.jallevel.xslt2java.transformer;

import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.transformer.pattern.PatternNode;

import java.util.HashMap;
import java.util.Map;

public class TransformationImpl implements Transformation {

   private static int count = 0;
   private PatternNode matchingPattern = null;
   private Expression expressionTemplate = null;
   private final Map<String, Expression> bindingTable = new HashMap<String, Expression>();
   private String name = "anon";
   private boolean debug = false;

   @Override
   public Expression apply(Expression e) {

      // Cloning gives each application its own tree, so changing the result cannot alter the
      // stored template.
      Expression result = expressionTemplate.clone();
      bindingTable.clear();

      if (debug) {
         // Prints the name, the input and the result to standard output only when debug is set.
         System.out.println("Applying transformation " + name + " to " + e + " gives " + result);
      }

      return result;
   }

   @Override
   public boolean matches(Expression e) {
      return matchingPattern.matches(e);
   }

   public PatternNode getMatchingPattern() {
      return matchingPattern;
   }

   public void setMatchingPattern(PatternNode matchingPattern) {
      this.matchingPattern = matchingPattern;
   }

   public Map<String, Expression> getBindingTable() {
      return bindingTable;
   }

   public Expression getExpressionTemplate() {
      return expressionTemplate;
   }

   public void setExpressionTemplate(Expression expressionTemplate) {
      this.expressionTemplate = expressionTemplate;
   }

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public void setDebug(boolean debug) {
      this.debug = debug;
   }
}

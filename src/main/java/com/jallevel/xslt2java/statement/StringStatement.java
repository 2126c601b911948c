/*
 * Wraps a fixed piece of Java source. It holds no expressions, so modifyExpressions does nothing
 * and each call returns a fresh empty descriptor set. The text is read back through
 * toComplexString, because toString is not overridden.
 */
package com.jallevel.xslt2java.statement;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.expression.ExpressionModifier;

import java.util.HashSet;
import java.util.Set;

public final class StringStatement implements Statement {

   private final String statementString;

   public StringStatement(String statementString) {
      this.statementString = statementString;
   }

   @Override
   public void modifyExpressions(ExpressionModifier modifier) {
   }

   @Override
   public Set<LocationPathDescriptor> requiredLocationPathDescriptors() {
      return new HashSet<LocationPathDescriptor>();
   }

   public String toComplexString() {
      return statementString;
   }
}

/*
 * A statement that renders Java source for a loop over the nodes of an iteration's path, OR-ing a
 * boolean sub expression for each node into a local result. Its required descriptors are the union
 * of those of the sub expression and the iteration.
 */
package com.jallevel.xslt2java.statement;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.ExpressionModifier;
import com.jallevel.xslt2java.expression.Iteration;
import com.jallevel.xslt2java.expression.emitter.JavaEmitter;

import java.util.HashSet;
import java.util.Set;

public class ForStatement implements Statement {

   private final Iteration iteration;
   private Expression subExpression;

   public ForStatement(Iteration iteration, Expression subExpression) {
      this.iteration = iteration;
      this.subExpression = subExpression;
   }

   @Override
   public String toString() {
      String subExpressionJava = JavaEmitter.asSimpleJava(subExpression);

      // The emitted code uses a raw Iterator over the path's list. Each node is cast and bound to
      // a local named after the loop variable, so the sub expression's Java can refer to it.
      String result =
         "boolean result = false;\n" +
         "for (Iterator iter = " + iteration.getPath().asList(false) + ".iterator(); iter.hasNext();) {\n";

      result +=
         "  Node " + iteration.getLoopVariable().getName() + " = (Node)iter.next();\n";

      // The non-short-circuit |= evaluates the sub expression for every node. The result is true
      // if any node satisfies it, and it stays false for an empty list.
      result +=
         "  result |= " + subExpressionJava + ";\n" + "}";
      return result;
   }

   @Override
   public Set<LocationPathDescriptor> requiredLocationPathDescriptors() {
      Set<LocationPathDescriptor> descriptors = new HashSet<LocationPathDescriptor>();
      descriptors.addAll(subExpression.requiredLocationPathDescriptors());
      descriptors.addAll(iteration.requiredLocationPathDescriptors());
      return descriptors;
   }

   @Override
   public void modifyExpressions(ExpressionModifier modifier) {
      // The field is reassigned because modify may return a different expression object.
      subExpression = subExpression.modify(modifier);
   }
}

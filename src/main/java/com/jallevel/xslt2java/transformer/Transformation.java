/*
 * A rewrite rule: matches tests an expression, and apply returns its replacement.
 */
package com.jallevel.xslt2java.transformer;

import com.jallevel.xslt2java.expression.Expression;

public interface Transformation {

   boolean matches(Expression e);

   Expression apply(Expression e);
}

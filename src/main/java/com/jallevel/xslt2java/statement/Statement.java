/*
 * The common contract for generated-code statements: report the location path descriptors they
 * need, and let an ExpressionModifier rewrite any expressions they contain.
 */
package com.jallevel.xslt2java.statement;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.expression.ExpressionModifier;

import java.util.Set;

public interface Statement {

   Set<LocationPathDescriptor> requiredLocationPathDescriptors();

   void modifyExpressions(ExpressionModifier modifier);
}

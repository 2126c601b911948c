package com.jallevel.xslt2java.xpath;

import com.jallevel.xslt2java.expression.Expression;

/**
 * Base type for defining steps in a location path
 * <p>
 * A location path step identifies a node in a schema relative to the node
 * represented by the previous step, hence to be able to resolve a location path
 * string, each step must know how to get to the node it is referencing from the
 * node which is its context.
 * </p>
 * 
 *
 */
public interface LocationPathStep extends Cloneable {

    /**
     * Returns "" when the step has no prefix. The shown implementations never return null.
     */
    String getNamespacePrefix();

    void setNamespacePrefix(final String namespacePrefix);

    public Expression getPredicate();
    
    public void setPredicate(Expression predicate);

    /**
     * Get local name of step
     * 
     * @return Local name
     */
    String getName();

    /**
     * Get namespace prefixed name of step
     * 
     * @return Namespace prefixed name
     */
    String getQualifiedPathName();

    /**
     * Made public with a covariant return so paths can copy their steps.
     */
    LocationPathStep clone();

    boolean isComplex();

    boolean hasPredicates();

    boolean hasNestedPredicates();
    
    void setAxis(Axis axis);
    /**
     * Null when the step has no explicit axis.
     */
    Axis getAxis();
}

/*
 * Base class for location path steps that holds each step's namespace prefix, optional predicate
 * expression and optional axis. Subclasses supply the step text through asString; toString then
 * wraps it with the axis and predicate. The predicate and axis also decide whether a step counts
 * as complex. Subclasses must override equals, hashCode and clone, because the versions here throw
 * UnsupportedOperationException.
 */
package com.jallevel.xslt2java.xpath;

import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.FunctionCall;
import com.jallevel.xslt2java.expression.emitter.XPathEmitter;
import com.jallevel.xslt2java.statement.PredicateClassDefinition;

public abstract class AbstractPathStep implements LocationPathStep {

    /**
     * Starts as an empty string and can never become null, because setNamespacePrefix rejects
     * null. Subclasses compare and print it without a null check.
     */
    private String namespacePrefix = "";
    private Expression predicate = null;
    private final PredicateClassDefinition predicateStatement = null;
    private Axis axis = null;

    public String getNamespacePrefix() {

        return this.namespacePrefix;
    }

    public void setNamespacePrefix(final String namespacePrefix) {

        if (namespacePrefix != null) {
            this.namespacePrefix = namespacePrefix;
        } else {

            throw new IllegalArgumentException("trying to set namespace "
                    + "prefix to null");
        }

    }

    /**
     * Each concrete step must override this, and hashCode and clone below. Otherwise, putting a
     * step in a hash set or comparing paths fails at run time.
     */
    @Override
    public boolean equals(final Object obj) {

        throw new UnsupportedOperationException("implement equals for "
                + this.getClass());
    }

    @Override
    public int hashCode() {

        throw new UnsupportedOperationException("implement hashCode for "
                + this.getClass());
    }

    @Override
    public LocationPathStep clone() {

        throw new UnsupportedOperationException("implement clone for "
                + this.getClass());
    }

    /**
     * For example, an element step "a" with the preceding-sibling axis and a predicate prints as
     * "preceding-sibling::a[...]". The predicate text comes from XPathEmitter.
     */
    @Override
    public String toString() {

        String result = this.asString();
        
        if (this.axis != null) {
            
            result = this.axis + "::" + result;
        }

        if (this.predicate != null) {

            result += "[" + XPathEmitter.asXPath(this.predicate) + "]";

        }

        return result;
    }

    public abstract String asString();

    public Expression getPredicate() {

        return this.predicate;

    }

    public void setPredicate(final Expression predicate) {

        this.predicate = predicate;

    }

    /**
     * Subclass clone methods call this after building the new instance. Only the namespace prefix
     * is copied, so the clone keeps its own defaults for the predicate and the axis.
     */
    protected void clone(final AbstractPathStep clone) {

        clone.namespacePrefix = this.namespacePrefix;
    }

    public Axis getAxis() {
        
        return this.axis;
    }
    
    public void setAxis(Axis axis) {
        
        this.axis = axis;
    }

    /**
     * Asks the predicate expression whether it contains predicates of its own. A step with no
     * predicate is never nested.
     */
    public boolean hasNestedPredicates() {
        
        return this.predicate != null && this.predicate.hasPredicates();
    }

    public boolean hasComplexPredicate() {
        return this.predicate instanceof FunctionCall;
    }

    public boolean hasPredicates() {
        
        return this.predicate != null;
    }

    /**
     * A step is complex when its axis is complex (only preceding-sibling), when its predicate has
     * nested predicates, or when its predicate is a function call.
     */
    public boolean isComplex() {
        
        return (this.axis != null && this.axis.isComplex()) ||
                this.hasNestedPredicates() || this.hasComplexPredicate();
    }
}

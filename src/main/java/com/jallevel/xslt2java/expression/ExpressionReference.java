/*
 * Stands in for a named expression. Type, path descriptors, supporting statements and list form
 * are all taken from the referenced expression, which subclasses supply and which is looked up
 * again on each call.
 */
package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.expression.types.ExpressionType;
import com.jallevel.xslt2java.statement.Statement;

import java.util.List;
import java.util.Set;

/**
 * Encapsulates a reference to an expression
 */
public abstract class ExpressionReference implements Expression {
    /**
     * The name that identifies the referenced expression; none of the delegating methods here use
     * it.
     */
    private final String referenceName;

    protected abstract Expression getReferencedExpression();

    public ExpressionReference(String referenceName) {
        this.referenceName = referenceName;
    }

    /**
     * Cloning drops the reference: it returns a copy of the referenced expression and gives that
     * copy this reference's catalog in place of its own.
     */
    public Expression clone() {
        Expression referencedExpression = getReferencedExpression();
        Expression clone = referencedExpression.clone();
        clone.setLocationPathCatalog(getLocationPathCatalog());
        return clone;
    }

    public Set<LocationPathDescriptor> requiredLocationPathDescriptors() {
        return getReferencedExpression().requiredLocationPathDescriptors();
    }

    public List<Statement> getSupportingStatements() {
        return getReferencedExpression().getSupportingStatements();
    }

    public ExpressionType type() {
        return getReferencedExpression().type();
    }

    public String getReferenceName() {
        return referenceName;
    }

    public String asList(boolean complex) {
        return getReferencedExpression().asList(complex);
    }

    
}

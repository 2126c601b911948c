/*
 * Base class for expression tree nodes that supplies shared defaults: an unknown result type, an
 * empty supporting-statement list, no location path catalog, and Java rendering that hands the
 * node to JavaEmitter. Subclasses supply clone, accept and modifyChildren, and modify uses
 * modifyChildren to rewrite the tree bottom-up. hasComplexPaths and hasPredicates both scan
 * whatever requiredLocationPathDescriptors the subclass reports.
 */
package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.expression.emitter.JavaEmitter;
import com.jallevel.xslt2java.expression.types.ExpressionType;
import com.jallevel.xslt2java.statement.Statement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbstractExpression implements Expression {
    /**
     * The default is the shared immutable empty list, so callers must install a new list with
     * setSupportingStatements rather than add to the returned one.
     */
    private List<Statement> supportingStatements = Collections.EMPTY_LIST;
    private LocationPathCatalog locationPathCatalog = null;

    public abstract Expression clone();

    public List<Statement> getSupportingStatements() {
        return supportingStatements;
    }
    
    public void setSupportingStatements(List<Statement> supportingStatements) {
        this.supportingStatements = supportingStatements;
    }

    public ExpressionType type() {
        return ExpressionType.UnknownType;
    }

    /**
     * Children are rewritten first, so the modifier sees this node with its children already
     * modified. The returned expression may be a different object, so callers must keep the result
     * instead of the receiver.
     */
    public Expression modify(ExpressionModifier modifier) {
        modifyChildren(modifier);
        return modifier.modify(this);
    }

    public abstract void accept(ExpressionVisitor v);

    public String asBooleanJavaExpression() {
        return JavaEmitter.asBooleanExpression( this);
    }

    public String asComplexBooleanJavaExpression() {
        return JavaEmitter.asComplexBooleanExpression(this);
    }

    public String asJavaExpression() {
        return JavaEmitter.asSimpleJava(this);
    }

    protected abstract void modifyChildren(ExpressionModifier modifier);

    /**
     * Returns a new list of clones in the same order and leaves the input list unchanged; an empty
     * input gives an empty list.
     */
    protected List<Expression> cloneParameters(List<Expression> parameters) {
        List<Expression> clonedParams  = new ArrayList<Expression>();
        for (Expression param : parameters) {
            clonedParams.add(param.clone());
        }
        return clonedParams;
    }

    public String asList(boolean complex) {
        throw new UnsupportedOperationException("implement me!");
    }

    public LocationPathCatalog getLocationPathCatalog() {
        return locationPathCatalog;
    }

    public void setLocationPathCatalog(LocationPathCatalog locationPathCatalog) {
        this.locationPathCatalog = locationPathCatalog;
    }

    public void setPredicate(Expression predicateExpression) {
        throw new UnsupportedOperationException("implement me for " + getClass().getName());
    }
    

    /**
     * Stops at the first complex descriptor, and an expression with no descriptors yields false;
     * hasPredicates below works the same way.
     */
    public boolean hasComplexPaths() {
        boolean result = false;
        for(LocationPathDescriptor descriptor : requiredLocationPathDescriptors()) {
           if (descriptor.isComplex()) {
               result = true;
               break;
           }
        }
        return result;
    }

    public boolean hasPredicates() {
        boolean result = false;
        for(LocationPathDescriptor descriptor : requiredLocationPathDescriptors()) {
           if (descriptor.hasPredicates()) {
               result = true;
               break;
           }
        }
        return result;
    }

    public Expression getMainExpression() {
        return this;
    }
    
}

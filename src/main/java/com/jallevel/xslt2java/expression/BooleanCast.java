/*
 * Wraps an expression so its result is treated as boolean, while reporting the wrapped
 * expression's location paths, supporting statements and catalog as its own. Both cast and clone
 * skip the wrapper when the inner expression already has boolean type, so neither of them creates
 * a BooleanCast around a boolean-typed expression.
 */
package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.expression.types.ExpressionType;
import com.jallevel.xslt2java.statement.Statement;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Converts the contained expression to a boolean value.
 */
public class BooleanCast extends AbstractExpression {
    private Expression subExpression;

    /**
     * Because of this collapse, the clone may be the cloned inner expression itself rather than a
     * BooleanCast.
     */
    public Expression clone() {
        Expression result = null;
        Expression subExpressionClone = subExpression.clone();
        if(subExpressionClone.type() == ExpressionType.BooleanType) {
            result =  subExpressionClone;
        } else {
            result = new BooleanCast(subExpressionClone);
        }
        return result;
    }

    public static Expression cast(Expression e) {
        if(e.type() == ExpressionType.BooleanType) {
            return e;
        } else {
            return new BooleanCast(e);
        }
    }

    /**
     * Delegates to the wrapped expression, so a catalog set on this wrapper through the inherited
     * setter is not what this method returns.
     */
    public LocationPathCatalog getLocationPathCatalog() {
        return subExpression.getLocationPathCatalog();
    }

    public BooleanCast(Expression subExpression) {
        super();
        this.subExpression = subExpression;
    }
    
    public String toString() {
        return "BooleanCast(" + subExpression + ")";    
    }


    /**
     * Copies into a fresh set, so callers may modify the result without touching the wrapped
     * expression's set.
     */
    public Set<LocationPathDescriptor> requiredLocationPathDescriptors() {
        Set<LocationPathDescriptor> descriptors = new HashSet<LocationPathDescriptor>();
        descriptors.addAll(subExpression.requiredLocationPathDescriptors());
        return descriptors;
    }

    public Set<LocationPath> requiredLocationPaths() {
        Set<LocationPath> paths = new HashSet<LocationPath>();
        paths.addAll(subExpression.requiredLocationPaths());
        return paths;
    }

    public List<Statement> getSupportingStatements() {
        return subExpression.getSupportingStatements();
    }

    public ExpressionType type() {
        return ExpressionType.BooleanType;
    }

    protected void modifyChildren(ExpressionModifier modifier) {
        subExpression = subExpression.modify(modifier);  
    }

    public void accept(ExpressionVisitor v) {
        v.atBooleanCast(this);
    }


    public Expression getSubExpression() {
        return subExpression;
    }
}

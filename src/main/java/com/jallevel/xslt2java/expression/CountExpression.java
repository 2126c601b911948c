/*
 * Represents a count over an inner expression and yields an integer. Its catalog and supporting
 * statements come from that inner expression. When the inner expression is a location path,
 * computing the required descriptors also registers that path with the catalog.
 */
package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.LocationPathUseType;
import com.jallevel.xslt2java.expression.types.ExpressionType;
import com.jallevel.xslt2java.statement.Statement;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Expression for count(). setScope is ignored.
 */
public class CountExpression extends AbstractExpression implements Call {
    private Expression location;

    public CountExpression(Expression location) {
        this.location = location;
    }

    public CountExpression clone() {
        return new CountExpression(location.clone());
    }

    public String toString() {
        return "Count(" + location + ")";
    }


    /**
     * For a path whose last step has no predicate, such as a plain child path, only a Count-use
     * descriptor is needed. When the last step has a predicate, the path is requested with Value
     * use, and the inner expression's own descriptors are added too. Any other inner expression
     * just contributes its own descriptors.
     */
    public Set<LocationPathDescriptor> requiredLocationPathDescriptors() {
        Set<LocationPathDescriptor> descriptors = new HashSet<LocationPathDescriptor>();
        if (location instanceof LocationPathExpression) {
            LocationPathExpression locationPathExpression = (LocationPathExpression) this.location;
            descriptors = new HashSet<LocationPathDescriptor>();
            final LocationPath path = locationPathExpression.getPath();
            // Side effect: this registers the path with the catalog on every call and uses the
            // returned property name, so the inner expression must have a catalog.
            String propertyName = getLocationPathCatalog().addLocationPath(path);
            Expression predicate = locationPathExpression.getPath().getLastStep().getPredicate();
            if(predicate != null) {
                descriptors.add(new LocationPathDescriptor(path, propertyName, LocationPathUseType.Value));
                descriptors.addAll(location.requiredLocationPathDescriptors());
            } else {
                descriptors.add(new LocationPathDescriptor(path, propertyName, LocationPathUseType.Count));
            }

        } else {
            descriptors.addAll(location.requiredLocationPathDescriptors()); 
        }
        return descriptors;
    }

    public Set<LocationPath> requiredLocationPaths() {
        HashSet<LocationPath> paths = new HashSet<LocationPath>();
        paths.addAll(location.requiredLocationPaths());
        return paths;
    }

    public LocationPathCatalog getLocationPathCatalog() {
        return location.getLocationPathCatalog();
    }
    /**
     * Ignored; changing the scope has no effect on a count.
     */
    public void setScope(String scope) {
    }


    public List<Statement> getSupportingStatements() {
        return location.getSupportingStatements();
    }

    public ExpressionType type() {
        return ExpressionType.IntegerType;
    }

    protected void modifyChildren(ExpressionModifier modifier) {
        location = location.modify(modifier);
    }

    public void accept(ExpressionVisitor v) {
        v.atCountExpression(this);
    }


    public Expression getLocation() {
        return location;
    }
}

/*
 * Sums the nodes selected by a location expression and reports NumberType. When asked for path
 * descriptors, a plain location path with no last-step predicate is registered in that path's
 * catalog and reported with use type Sum. Anything else reports whatever the location itself
 * reports. Catalog lookup, path lists and supporting statements all come from the location.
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
 * Represents a sum-of-a-location-path expression.
 */
public class SumExpression extends AbstractExpression implements Call {

    private Expression location;

    public SumExpression(final Expression location) {
        this.location = location;
    }

    @Override
    public SumExpression clone() {
        return new SumExpression(location.clone());
    }

    @Override
    public String toString() {
        return "Sum(" + location + ")";
    }

    /**
     * For example, a location path items with no predicate yields one Sum descriptor for it. By
     * contrast, items[2] or a location that is not a path yields the location's own descriptors,
     * which for a path are Value descriptors.
     */
    @Override
    public Set<LocationPathDescriptor> requiredLocationPathDescriptors() {
        Set<LocationPathDescriptor> descriptors = new HashSet<LocationPathDescriptor>();
        if (location instanceof LocationPathExpression) {
            final LocationPathExpression lpe = (LocationPathExpression) location;
            if (lpe.getPath().getLastStep().getPredicate() == null) {
                descriptors = new HashSet<LocationPathDescriptor>();
                final LocationPath path = lpe.getPath();
                final String propertyName = getLocationPathCatalog().addLocationPath(path);
                if (lpe.getPath().getLastStep().getPredicate() == null) {
                    descriptors.add(new LocationPathDescriptor(path, propertyName, LocationPathUseType.Sum));
                } else {
                    descriptors.add(new LocationPathDescriptor(path, propertyName, LocationPathUseType.Value));
                }
            } else {
                // path with a predicate on its last step
                descriptors.addAll(location.requiredLocationPathDescriptors());
            }
        } else {
            descriptors.addAll(location.requiredLocationPathDescriptors());
        }
        return descriptors;
    }

    @Override
    public Set<LocationPath> requiredLocationPaths() {
        return location.requiredLocationPaths();
    }

    /**
     * Uses the location's catalog rather than one of its own, and this is the catalog that
     * requiredLocationPathDescriptors registers into.
     */
    @Override
    public LocationPathCatalog getLocationPathCatalog() {
        return location.getLocationPathCatalog();
    }

    /**
     * The scope is accepted to satisfy Call but discarded, so setting it has no effect.
     */
    @Override
    public void setScope(String scope) {
        // ignore
    }

    @Override
    public List<Statement> getSupportingStatements() {
        return location.getSupportingStatements();
    }

    @Override
    public ExpressionType type() {
        return ExpressionType.NumberType;
    }

    @Override
    protected void modifyChildren(ExpressionModifier modifier) {
        location = location.modify(modifier);
    }

    @Override
    public void accept(ExpressionVisitor v) {
        v.atSumExpression(this);
    }

    public Expression getLocation() {
        return location;
    }
}

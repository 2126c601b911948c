/*
 * Represents a location path as an expression of type NodeSet, tied to a catalog that turns paths
 * into property names. The constructor registers the path with the catalog at once. Later, asList
 * emits a getter call for it, and the required-path methods report the path together with any
 * paths inside the predicate on its last step. When the path is complex, asList hands it to
 * JavaEmitter instead.
 */
package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.LocationPathUseType;
import com.jallevel.xslt2java.expression.emitter.JavaEmitter;
import com.jallevel.xslt2java.expression.types.ExpressionType;
import com.jallevel.xslt2java.statement.Statement;
import com.jallevel.xslt2java.xpath.LocationPath;
import com.jallevel.xslt2java.xpath.LocationPathStep;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LocationPathExpression extends AbstractExpression implements Atom {

    private final LocationPath path;

    /**
     * @return the path
     */
    public LocationPath getPath() {
        return path;
    }

    public LocationPathExpression(final LocationPathStep firstStep, final LocationPathCatalog lpc) {
        this(new LocationPath(firstStep), lpc);
    }

    /**
     * Sets the catalog before registering the path, so getLocationPathCatalog works as soon as
     * construction ends; the name returned here is discarded and fetched again when it is needed.
     */
    public LocationPathExpression(final LocationPath path, final LocationPathCatalog lpc) {
        this.path = path;
        setLocationPathCatalog(lpc);
        lpc.addLocationPath(path);
    }

    /**
     * Returns the same instance, so every clone shares this path and its last-step predicate;
     * setPredicate on one is seen through all of them.
     */
    @Override
    public Expression clone() {
        return this;
    }

    @Override
    public List<Statement> getSupportingStatements() {
        return path.getSupportingStatements();
    }

    /**
     * The predicate is stored on the last step of the path, which is where asList and the
     * required-path methods read it.
     */
    @Override
    public void setPredicate(final Expression predicateExpression) {
        path.getLastStep().setPredicate(predicateExpression);
    }

    /**
     * With complex false, builds a getter from the catalog's property name. For property item, no
     * predicate gives getItem(), an integer predicate [3] gives getItem(2), and any other
     * predicate passes the path's trailing predicate identifier as the argument.
     */
    @Override
    public String asList(final boolean complex) {
        final LocationPathStep lastStep = path.getLastStep();

        if (complex) {
            return JavaEmitter.asComplexJava(this);
        } else {
            String getter = convertNameToGetter(getLocationPathCatalog().mapPathToPropertyName(path));

            final Expression predicate = lastStep.getPredicate();
            if (predicate != null) {
                if (predicate instanceof IntegerLiteral) {
                    final IntegerLiteral numericPredicate = (IntegerLiteral) predicate;
                    // XPath positions are 1-based, list indices 0-based
                    getter += "(" + (numericPredicate.getNumericValue() - 1) + ")";
                } else {
                    getter += "(" + path.getTrailingPredicateIdentifier() + ")";
                }
            } else {
                getter += "()";
            }
            return getter;
        }
    }

    /**
     * Capitalises the first character and prefixes get, so item becomes getItem and class becomes
     * getClazz; an empty name throws from substring.
     */
    private String convertNameToGetter(String elementName) {
        String firstCharacter = elementName.substring(0, 1).toUpperCase();

        elementName = firstCharacter + elementName.substring(1);

        // getClass() is taken by java.lang.Object
        if (elementName.equals("Class")) {
            elementName = "Clazz";
        }
        return "get" + elementName;
    }

    /**
     * Adds the path to the catalog again to get its property name, then builds a Value descriptor.
     * Descriptors from the last-step predicate are both attached to that descriptor and returned
     * alongside it.
     */
    @Override
    public Set<LocationPathDescriptor> requiredLocationPathDescriptors() {
        final Set<LocationPathDescriptor> requiredXPaths = new HashSet<LocationPathDescriptor>();
        final String propertyName = getLocationPathCatalog().addLocationPath(getPath());

        final LocationPathDescriptor locationPathDescriptor = new LocationPathDescriptor(path, propertyName, LocationPathUseType.Value);

        final Expression predicate = this.path.getLastStep().getPredicate();
        if (predicate != null) {
            final Set<LocationPathDescriptor> requiredLocationPathDescriptors = predicate.requiredLocationPathDescriptors();

            locationPathDescriptor.addPathsUsedInPredicates(requiredLocationPathDescriptors);
            requiredXPaths.addAll(requiredLocationPathDescriptors);
        }
        requiredXPaths.add(locationPathDescriptor);
        return requiredXPaths;
    }

    /**
     * Each path found in the last-step predicate is resolved against this path before being added,
     * and callers cannot modify the returned set.
     */
    @Override
    public Set<LocationPath> requiredLocationPaths() {
        final Set<LocationPath> paths = new HashSet<LocationPath>();
        paths.add(getPath());

        final Expression predicate = this.path.getLastStep().getPredicate();
        if (predicate != null) {
            final Set<LocationPath> pathsUsedInPredicates = predicate.requiredLocationPaths();
            for (final LocationPath path : pathsUsedInPredicates) {
                paths.add(getPath().resolve(path));
            }
        }

        return Collections.unmodifiableSet(paths);
    }

    /**
     * @return the path as a path string
     */
    public String getFullPathName() {
        return path.asPathString();
    }

    /**
     * @return true if the path is complex.
     */
    public boolean isComplex() {
        return path.isComplex();
    }

    /**
     * There are no child expressions to rewrite; the predicate stored on the path is left
     * untouched.
     */
    @Override
    protected void modifyChildren(final ExpressionModifier modifier) {
    }

    @Override
    public void accept(final ExpressionVisitor v) {
        v.atLocationPathExpression(this);
    }

    @Override
    public String toString() {
        return path.toString();
    }

    @Override
    public ExpressionType type() {
        return ExpressionType.NodeSet;
    }
}

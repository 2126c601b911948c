package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.LocationPathUseType;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents an iteration over elements in a for-each.
 */
public class Iteration {
    /**
     * The iteration variable.
     */
    private final Variable loopVariable;

    /**
     * The path iterated over.
     */
    private final LocationPathExpression path;

    /**
     * @return the iteration variable
     */
    public Variable getLoopVariable() {
        return loopVariable;
    }

    /**
     * @return the path
     */
    public LocationPathExpression getPath() {
        return path;
    }

    /**
     * Creates a non-modifiable instance.
     */
    public Iteration(final Variable loopVariable, final LocationPathExpression path) {
        this.loopVariable = loopVariable;
        this.path = path;
    }

    /**
     * The iterated path is registered with the catalog as a side effect. Returns a single
     * descriptor with Value use, keyed by the full path string and the catalog's property name.
     */
    public Set<LocationPathDescriptor> requiredLocationPathDescriptors() {
        final Set<LocationPathDescriptor> paths = new HashSet<LocationPathDescriptor>();
        final String fullPathName = path.getFullPathName();
        final String propertyName = path.getLocationPathCatalog().addLocationPath(path.getPath());
        paths.add(new LocationPathDescriptor(fullPathName, propertyName, LocationPathUseType.Value));
        return paths;
    }
}

/*
 * A catalog in which every method declared here throws UnsupportedOperationException. An
 * expression holding it fails as soon as it asks for a property name or registers a path,
 * including inside the LocationPathExpression constructor.
 */
package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.LocationPathUseType;
import com.jallevel.xslt2java.xpath.LocationPath;

public class NullLocationPathCatalog extends AbstractLocationPathCatalog {
    @Override
    public String mapPathToPropertyName(final LocationPath locationPath) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public String addLocationPath(final LocationPath path) {
        throw new UnsupportedOperationException("implement me!");
    }

    public String addLocationPath(final LocationPath path, final LocationPathUseType useType) {
        throw new UnsupportedOperationException("implement me!");
    }

    public String mapPathToPropertyName(final String locationPath, final LocationPathUseType useType) {
        throw new UnsupportedOperationException("implement me!");
    }
}

/*
 * Maps location paths to the property names used to build getters; addLocationPath also returns
 * such a name.
 */
package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.xpath.LocationPath;

public interface LocationPathCatalog {

    String mapPathToPropertyName(LocationPath locationPath);

    String addLocationPath(LocationPath path);
}

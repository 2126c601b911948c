/*
 * Builds a SchemaModel from a namespace prefix mapper and a root locator.
 */
package com.jallevel.xs;

import xmldoc.NamespacePrefixMapper;

public interface SchemaModelFactory {

    public SchemaModel createModel(NamespacePrefixMapper npm, XLocator root);
    
}

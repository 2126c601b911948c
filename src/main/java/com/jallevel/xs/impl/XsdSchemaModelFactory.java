package com.jallevel.xs.impl;

import com.jallevel.xs.SchemaModel;
import com.jallevel.xs.SchemaModelFactory;
import com.jallevel.xs.XLocator;

import java.io.IOException;

import org.xml.sax.SAXException;

import xmldoc.NamespacePrefixMapper;
import xmldoc.util.EntityResolver;

/**
 * Builds schema models from the .xsd files that the resolver finds by namespace; loaded by name
 * from SchemaModelUtil.
 */
public class XsdSchemaModelFactory implements SchemaModelFactory {

    private final EntityResolver resolver;

    public XsdSchemaModelFactory(EntityResolver resolver) {
        this.resolver = resolver;
    }

    public SchemaModel createModel(NamespacePrefixMapper npm, XLocator root) {
        try {
            return new XsdSchemaModel(resolver, npm, root);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (SAXException e) {
            throw new RuntimeException(e);
        }
    }
}

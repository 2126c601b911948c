/*
 * Combines several entity resolvers into one. An entity lookup asks each child in the order added
 * and stops at the first non-null source. Schema locations from all children are joined into one
 * string.
 */
package com.jallevel.docValidator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import xmldoc.util.EntityResolutionMap;
import xmldoc.util.EntityResolver;

/**
 * Asks its resolvers in the order added; the first answer wins.
 */
public class CompositeEntityResolver implements EntityResolver {

    /**
     * The order of this list is the order in which children are queried.
     */
    private final List<EntityResolver> resolvers = new ArrayList<EntityResolver>();

    public void addResolver(EntityResolver resolver) {
        resolvers.add(resolver);
    }

    public String getExternalSchemaLocations() {
        StringBuilder locations = new StringBuilder();
        for (EntityResolver resolver : resolvers) {
            String childLocations = resolver.getExternalSchemaLocations();
            if (childLocations != null && childLocations.length() > 0) {
                // Joins the parts with spaces and skips null or empty parts: children giving "a
                // b", "" and "c" yield "a b c".
                locations.append(locations.length() == 0 ? "" : " ").append(childLocations);
            }
        }
        return locations.toString();
    }

    /**
     * Null: the children's maps are never asked for (some resolvers do not have one).
     */
    public EntityResolutionMap getMap() {
        return null;
    }

    public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
        for (EntityResolver resolver : resolvers) {
            InputSource source = resolver.resolveEntity(publicId, systemId);
            if (source != null) {
                return source;
            }
        }
        // Null when no child resolves the entity, including when no child was added.
        return null;
    }
}

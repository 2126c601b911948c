/*
 * Builds Xerces SAX parsers: makeParser always turns namespaces on, adds schema validation when
 * the params ask for it, and wires in an optional resolver. Parsers made with the same variant key
 * share one grammar pool, so a grammar loaded by one parser is reused by the next;
 * flushGrammarPool discards that pool.
 */
package com.jallevel.sax.xerces;

import java.util.Map;
import java.util.WeakHashMap;

import org.apache.xerces.parsers.SAXParser;
import org.apache.xerces.util.SymbolTable;
import org.apache.xerces.util.XMLGrammarPoolImpl;
import org.apache.xerces.xni.grammars.XMLGrammarPool;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import xmldoc.ParserParams;
import xmldoc.util.EntityResolver;

/**
 * Makes namespace-aware Xerces SAX parsers, schema-validating when the params say so. Grammars
 * are pooled per variant key.
 */
public class XercesParserMaker {

    private static final String EXTERNAL_SCHEMA_LOCATION_PROPERTY =
            "http://apache.org/xml/properties/schema/external-schemaLocation";

    /**
     * Weak keys let a pool be collected once its variant key is no longer referenced elsewhere;
     * WeakHashMap is not thread-safe, hence the synchronized methods.
     */
    private static final Map<Object, XMLGrammarPool> grammarPools = new WeakHashMap<Object, XMLGrammarPool>();

    public static XMLReader makeParser(ParserParams params) throws SAXException {
        return makeParser(params, null, null);
    }

    /**
     * A null resolver resolves nothing; a null variant means no grammar pool.
     */
    public static XMLReader makeParser(ParserParams params, EntityResolver resolver, Object variant)
            throws SAXException {
        // Each parser gets a fresh symbol table, but the grammar cache is shared per variant.
        SAXParser parser = variant == null ? new SAXParser()
                : new SAXParser(new SymbolTable(), getGrammarPool(variant));
        parser.setFeature("http://xml.org/sax/features/namespaces", true);
        if (params.isDoSchemaValidation()) {
            parser.setFeature("http://xml.org/sax/features/validation", true);
            parser.setFeature("http://apache.org/xml/features/validation/schema", true);
        }
        if (resolver != null) {
            String locations = resolver.getExternalSchemaLocations();
            // A null or empty location string leaves the property unset.
            if (locations != null && locations.length() > 0) {
                parser.setProperty(EXTERNAL_SCHEMA_LOCATION_PROPERTY, locations);
            }
            parser.setEntityResolver(resolver);
        }
        return parser;
    }

    /**
     * Drops the grammars pooled for this variant.
     */
    public static synchronized void flushGrammarPool(Object variantKey) {
        // Parsers already made keep the old pool; the next makeParser for this key starts with an
        // empty one.
        grammarPools.remove(variantKey);
    }

    private static synchronized XMLGrammarPool getGrammarPool(Object variant) {
        XMLGrammarPool pool = grammarPools.get(variant);
        if (pool == null) {
            pool = new XMLGrammarPoolImpl();
            grammarPools.put(variant, pool);
        }
        return pool;
    }
}

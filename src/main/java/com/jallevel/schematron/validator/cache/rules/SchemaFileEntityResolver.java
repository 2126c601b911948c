package com.jallevel.schematron.validator.cache.rules;

import com.jallevel.io.core.stream.StreamUtils;
import com.jallevel.io.core.stream.Streamable;
import com.jallevel.logging.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import xmldoc.util.EntityResolutionMap;
import xmldoc.util.EntityResolver;

/**
 * Specific implementation of EntityResolver that will return an InputSource if
 * it can resolve the entity - based on the systemId passed in to
 * resolveEntity().
 *
 *
 */
public class SchemaFileEntityResolver implements EntityResolver {

    /**
     * Internal member,"logger", used to log messages, by piggy-backing on the
     * caller's java.util.logging.Logger's
     */
    private final Logger logger = LoggerFactory.getLogger("SchemaFileEntityResolver");

    /**
     * Map, which we populate as we build up the SchemaFileEntityResolver
     * object, so that it can be used
     */
    private final Map<String, Streamable> schemaMap = new HashMap<String, Streamable>();

    @Override
    public String getExternalSchemaLocations() {
        // No external locations are advertised; schemas are supplied only through resolveEntity.
        return "";
    }

    @Override
    public EntityResolutionMap getMap() {
        throw new UnsupportedOperationException("implement me!");
    }

    /**
     * Implementation, using the SchemaID to get the file, then return an
     * InputSource that can be embedded into the parsing process.
     *
     * @param publicID The Public ID to resolve, which is ignored, we are
     * resolving the file to an inputsource, with only the logical name as the
     * SystemID.
     * @param systemID The System ID to resolve, which is the logical filename
     * that will be found.
     * @return Returns InputSource that will contain the XML or resource
     * @throws SAXException
     * @throws IOException
     */
    @Override
    public InputSource resolveEntity(String publicID, String systemID)
            throws SAXException, IOException {
        InputSource result = null;
        if (systemID != null && systemID.startsWith("file://") && systemID.endsWith(".xsd")) {

            // strip out the first part of the path, delimited by a "/"
            String fileName = systemID.substring(systemID.lastIndexOf('/') + 1);
            Streamable streamable = schemaMap.get(fileName);

            if (streamable != null) {
                try {
                    // The schema is copied into memory and served from a ByteArrayInputStream.
                    byte[] bytes = StreamUtils.readAllBytesFromStream(streamable.openInputStream());
                    if (bytes != null) {
                        result = new InputSource(new ByteArrayInputStream(bytes));
                    }
                    // it is ok if we get null back here. That will be
                    // the case if some xsd files are present in themap
                    // to get xml namespaces, for example.  We can
                    // worry about that at a later date
                } catch (IOException e) {
                    // A read failure is logged and rethrown as a SAXException carrying the
                    // IOException, so it surfaces as a parse error.
                    logger.log(Level.SEVERE, "Could not load schema file " + streamable.toString(), e);
                    throw new SAXException("Could not load schema file "
                            + streamable.toString(), e);
                }
            }
        }

        return result;
    }

    /**
     * Adds the key and files stream to this entity resolver.
     *
     * @param name
     * @param streamable
     */
    public void add(String name, Streamable streamable) {
        // Adding the same name again replaces the earlier streamable.
        schemaMap.put(name, streamable);
    }
}

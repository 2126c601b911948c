package xmldoc.util;

import java.io.IOException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Resolves schemas by namespace URI. A returned InputSource carries a byte stream.
 */
public interface EntityResolver extends org.xml.sax.EntityResolver {

    /**
     * The value of the parser's external-schemaLocation property: "ns loc ns loc ..." or "".
     */
    String getExternalSchemaLocations();

    EntityResolutionMap getMap();

    InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException;
}

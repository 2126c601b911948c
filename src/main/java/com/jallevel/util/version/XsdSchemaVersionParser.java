/*
 * Reads the version attribute of an XSD's schema element and turns a purely numeric dotted value
 * into a Version.
 */
package com.jallevel.util.version;

import com.jallevel.sax.xerces.XSDIntrospector;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

// parse version from the version attribute of the xsd:schema element 
public class XsdSchemaVersionParser implements VersionParser {

    /**
     * "1.2" gives {1, 2}; a missing or non-numeric version gives null.
     */
    public Version parse(InputStream is, String name) {
        String version;
        try {
            version = new XSDIntrospector(is).getVersion();
        } catch (IOException e) {
            // The I/O failure is rethrown unchecked because parse declares no checked exceptions.
            throw new UncheckedIOException(e);
        }
        // Surrounding spaces are tolerated, but any letter, empty part or trailing dot, as in
        // "1.2-beta" or "1.", yields null; a part too large for int makes parseInt throw.
        if (version == null || !version.trim().matches("[0-9]+(\\.[0-9]+)*")) {
            return null;
        }
        String[] parts = version.trim().split("\\.");
        int[] elements = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            elements[i] = Integer.parseInt(parts[i]);
        }
        return new Version(elements);
    }

}

package com.jallevel.util.version;

import java.io.InputStream;

// parse version from the version attribute of the xsd:schema element 
public class XsdSchemaVersionParser implements VersionParser {

    public Version parse(InputStream is, String name) {
        return null;  // not yet implemented
    }

}

package com.jallevel.util.version;

import java.io.InputStream;

public class NameVersionParser implements VersionParser {

    // not sure of the interface of this object
    // for example do you supply the entire name, or do you supply a naming
    // convention which allows the version NUMBER portion to be extracted.

    public Version parse(InputStream is, String name) {
        return null;  // not yet implemented
    }

}

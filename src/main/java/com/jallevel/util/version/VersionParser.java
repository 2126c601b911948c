/*
 * Contract for deriving a Version; implementations may read the stream, the name, or neither.
 */
package com.jallevel.util.version;

import java.io.InputStream;

public interface VersionParser {
    
    Version parse(InputStream is,String name);
    
}

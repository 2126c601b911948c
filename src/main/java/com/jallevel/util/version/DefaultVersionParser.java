/*
 * Fallback parser that ignores both stream and name and hands back one shared version of 0.
 */
package com.jallevel.util.version;

import java.io.InputStream;

public class DefaultVersionParser implements VersionParser {
    
    // always returns a Version of 0
    private static final Version DEFAULT_VERSION = new Version(new int[] {0});

    public Version parse(InputStream is, String name) {
        return DEFAULT_VERSION;
    }
    
}

package com.jallevel.util.version;

/**
 * VERSION_IF_NONE_SPECIFIED holds version 0, the same value DefaultVersionParser returns.
 */
public interface Versioned {   
    
    // the version id, if present in the object which extends this will define the origin of the object
    // -1 means no version id        
    public static final Version VERSION_IF_NONE_SPECIFIED = new Version(new int[] {0});
    public static final int VERSION_ID = -1;
        
    Version getVersion();
        
}

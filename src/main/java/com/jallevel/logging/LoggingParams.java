/*
 * Holds a map of log levels keyed by name, with the key "default" for the fallback level, plus an
 * id string. A clone gets its own copy of the map, so levels changed on the clone do not show up
 * in the original.
 */
package com.jallevel.logging;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * Provides logging configuration params.
 */
public class LoggingParams implements Cloneable {

    /* Instance properties */

    /** The log levels specification. */
    private Map<String, Level> logLevels = new HashMap<String, Level>();

    /** The runtime id string. */
    private String idString;

    /** Creates a new empty instance. */
    public LoggingParams() {
    }
    
    /* Accessors */

    public Map<String, Level> getLogLevels() {
        return logLevels;
    }

    public void setLogLevels(Map<String, Level> logLevels) {
        this.logLevels = logLevels;
    }

    public void setDefaultLevel(Level defaultLevel) {
        // Writes into whichever map is current, so after setLogLevels this changes the caller's
        // map.
        logLevels.put("default", defaultLevel);
    }

    public String getIdString() {
        return idString;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    /* Public instance methods */

    @Override
    public String toString() {
        String s = "LoggingParams [";
        s += "idString=" + idString;
        s += ", ";
        s += "logLevels=" + logLevels;
        s += "]";
        return s;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        LoggingParams clone = (LoggingParams) super.clone();

        // The map is copied but the Level objects are shared, so puts on either instance stay
        // separate.
        clone.logLevels = new HashMap<String, Level>(this.logLevels);

        return clone;
    }

}

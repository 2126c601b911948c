/*
 * Keeps named string parameters in a map and reads them as typed values with a fallback. Clone
 * gives the copy its own map, so a later change to either copy leaves the other alone.
 */
package com.jallevel.util.properties;

import java.util.HashMap;
import java.util.Map;

/**
 * Read-only view of named string parameters.
 */
public class ParamProperties implements Cloneable {

    protected Map<String, String> properties = new HashMap<String, String>();

    public boolean getBoolean(String name, boolean defaultValue) {
        String value = properties.get(name);
        // A missing name gives the default. A present value is trimmed and reads true only for
        // "true" in any case, so " TRUE " gives true and "yes" gives false.
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ParamProperties clone = (ParamProperties) super.clone();
        // super.clone copies fields shallowly and would leave both objects sharing one map.
        clone.properties = new HashMap<String, String>(properties);
        return clone;
    }
}

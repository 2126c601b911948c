/*
 * Adds a setter that writes straight into the inherited properties store.
 */
package com.jallevel.util.properties;

public class MutableParamProperties extends ParamProperties {

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }
}

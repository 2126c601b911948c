/*
 * Base for parameter objects whose subclasses fill their fields in load through the typed getters.
 * Each getter trims the raw value and falls back to its default only when the key is absent.
 */
package com.jallevel.util;

import java.util.Properties;

/**
 * Base for parameter objects that can be loaded from Properties.
 */
public abstract class PropertiesLoadableSupport {

    public abstract void load(Properties properties);

    // null when the key is absent
    protected String getString(Properties properties, String key) {
        String value = properties.getProperty(key);
        return value == null ? null : value.trim();
    }

    protected String getString(Properties properties, String key, String defaultValue) {
        String value = getString(properties, key);
        return value == null ? defaultValue : value;
    }

    protected int getInteger(Properties properties, String key, int defaultValue) {
        String value = getString(properties, key);
        // A value that is present but blank or non-numeric, such as " " trimmed to "", throws
        // NumberFormatException instead of giving the default.
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    protected boolean getBoolean(Properties properties, String key, boolean defaultValue) {
        String value = getString(properties, key);
        // Any value other than "true" in any case, such as "yes", gives false rather than the
        // default.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}

package com.jallevel.util.properties;

/**
 * Holds no parameters, so every lookup gives the default.
 */
public class NullParamProperties extends ParamProperties {

    public static final NullParamProperties INSTANCE = new NullParamProperties();

    private NullParamProperties() {
    }

    @Override
    public Object clone() {
        return this;
    }
}

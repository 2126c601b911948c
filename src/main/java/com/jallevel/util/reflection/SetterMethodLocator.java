package com.jallevel.util.reflection;

import java.lang.reflect.Method;

// from a property name { JAVA BEANS convention } derive the setter method name
// and use the chained [ filter ] locator to locate the method.
//
public class SetterMethodLocator implements MethodLocator {
    
    private final MethodLocator chainedMethodLocator;


    public SetterMethodLocator(Class<?> argType) {
        this(new Class[]{argType});
    }
    
    public SetterMethodLocator(Class<?>[] argTypes) {
        this.chainedMethodLocator = new BasicMethodLocator(argTypes,Void.TYPE);
    }

    public SetterMethodLocator(MethodLocator chainedMethodLocator) {
        super();
        this.chainedMethodLocator = chainedMethodLocator;
    }
    
    /**
     * Example: property "name" is looked up as "setName". Null or blank names throw
     * IllegalArgumentException before the chained locator is called.
     */
    public Method locateMethod(Class<?> clazz, String propertyName) {
        String setterName = makeSetterName(propertyName);
        
        return chainedMethodLocator.locateMethod(clazz, setterName);
    }
    /**
     * calcualtes the setter name based on paramName
     * case is changed: first " changed to upper
     * null or blank name will cause IllegalArgumentException to be thrown
     * @param name the name of the parameter
     * @return the setter name (based on java beans convention
     */
    private static String makeSetterName(String name) throws IllegalArgumentException {
        if ( name == null ) {
            throw new IllegalArgumentException(
                    "name should not be null in makeSetterName");
        }
        // Blankness is tested on the trimmed text, but the name itself is used untrimmed, so
        // surrounding spaces stay in the result.
        if (name.trim().length() == 0) {
          throw new IllegalArgumentException(
              "name should not be blank in makeSetterName");
        }
        // Only the first character is upper-cased and the rest is kept as is, so "uRL" gives
        // "setURL".
        String firstChar = name.substring(0,1).toUpperCase();
        String rest = name.substring(1);
        return "set" + firstChar + rest;
    }
    
}

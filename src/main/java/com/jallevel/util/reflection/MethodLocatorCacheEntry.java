package com.jallevel.util.reflection;

import java.lang.reflect.Method;

/**
 * Wraps a located method so that a cache can hold an entry even when no method was found.
 */
public class 
MethodLocatorCacheEntry {
    
    // special cache entry used to record the fact that a setter method has not been found
    // rather than possibily deep recursion into the locators following the first invokation of null
    public static final MethodLocatorCacheEntry NullPlaceholder = new MethodLocatorCacheEntry(null);
    
    private final Method method;

    public MethodLocatorCacheEntry(Method method) {
        this.method = method;
    }

    public Method getMethod() {
        return method;
    }
    
    
}

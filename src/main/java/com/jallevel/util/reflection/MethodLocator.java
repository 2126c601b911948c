package com.jallevel.util.reflection;

import java.lang.reflect.Method;

/**
 * Finds a Method on a class from one string. Implementations decide whether that string is a plain
 * method name or a filter.
 */
public interface MethodLocator {

    /** Locate a method either by its name or by some string filter mechanism
     *
     * @param clazz
     * @param filter the value of this param is interpreted by this method
     * locator however in fact a locator could choose to ignore this parameter
     * however it makes no sense for such a locator to take this param in which
     * case one would expect that it should go back to a simple reflection
     * mechanism with the method name as the sole lookup method.
     *
     */
    Method locateMethod(Class<?> clazz,String methodNameOrFilter);
    
}

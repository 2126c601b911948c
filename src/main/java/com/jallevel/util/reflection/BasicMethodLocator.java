package com.jallevel.util.reflection;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Finds the public method with the given name, argument types and return type; null when there is none.
 */
public class BasicMethodLocator implements MethodLocator {

    private final Class<?>[] argTypes;
    private final Class<?> returnType;

    public BasicMethodLocator(Class<?>[] argTypes, Class<?> returnType) {
        this.argTypes = argTypes;
        this.returnType = returnType;
    }

    public Method locateMethod(Class<?> clazz, String methodName) {
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(methodName)
                    && Arrays.equals(method.getParameterTypes(), argTypes)
                    && method.getReturnType() == returnType) {
                return method;
            }
        }
        return null;
    }
}

/*
 * Renders a compilable class as its package name, a dot, then its class name.
 */
package com.jallevel.schematron.transformer;

public abstract class AbstractCompilableClass implements CompilableClass {
    
    @Override
    public String toString() {
        return getPackageName() + '.' + getClassName();
    }
}

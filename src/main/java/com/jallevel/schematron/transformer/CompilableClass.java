/*
 * Adds the Java package and class name a compiled unit is generated under.
 */
package com.jallevel.schematron.transformer;

public interface CompilableClass extends Compilable{
    public String getPackageName();
    public String getClassName();
}

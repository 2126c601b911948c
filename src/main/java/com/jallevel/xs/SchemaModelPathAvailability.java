/*
 * Classifies where a target path lies relative to a context path.
 */
package com.jallevel.xs;

public enum SchemaModelPathAvailability {

    AVAILABLE_BEFORE, // -   <before> <context>  
    AVAILABLE_IN,     //  <context> 
    FORWARD_OF_NON_REPEATING,
    FORWARD_OF_REPEATING;
}

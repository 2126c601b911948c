package com.jallevel.xslt2java.expression;

/**
 * Marker interface for all Expressions that are "atomic", that is, 
 * don't contain other subexpressions.
 */
public interface Atom {
    
}

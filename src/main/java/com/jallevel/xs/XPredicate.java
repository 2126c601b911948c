/*
 * Holds predicate text as a plain string; XLocatorParser passes it in without the brackets.
 */
package com.jallevel.xs;

public class XPredicate {
    

    private final String predicate;
    
    
    public XPredicate(String predicate) {
        this.predicate = predicate;
    }
    
    public String getPredicate() {
        return predicate;
    }

}

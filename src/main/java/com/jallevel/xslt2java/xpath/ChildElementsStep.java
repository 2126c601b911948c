/*
 * Wildcard step "*" that matches any element and always reports itself as complex.
 */
package com.jallevel.xslt2java.xpath;

/**
 * Wildcard representation of an element node in a location path
 * 
 *
 */
public class ChildElementsStep extends AbstractPathStep {

    @Override
    public String asString() {
        
        return "*";
    }

    public String getName() {

        return "*";
    }

    /**
     * Overrides the base toString, so the axis and predicate never appear in the text of this
     * step.
     */
    @Override
    public String toString() {
        
        return "*";
    }

    public String getQualifiedPathName() {
        
        return "*";
    }
    
    /**
     * All instances are equal to each other, and hashCode returns a constant that matches this.
     */
    @Override
    public boolean equals(final Object obj) {

        return obj != null && obj.getClass() == this.getClass();

    }

    @Override
    public int hashCode() {

        return "*".hashCode();
    }

    /**
     * Returns a fresh instance, so the prefix, predicate and axis are not carried over.
     */
    @Override
    public ChildElementsStep clone() {

        return new ChildElementsStep();
    }
    
    /**
     * Always true, whatever the predicate. Any path that contains a wildcard is therefore complex.
     */
    @Override
    public boolean isComplex() {
        return true;
    }

}

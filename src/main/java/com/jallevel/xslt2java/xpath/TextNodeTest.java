/*
 * Text node step "text()" whose instances are all equal to one another.
 */
package com.jallevel.xslt2java.xpath;

/**
 * Text node test step in a location path
 *
 */
public class TextNodeTest extends AbstractPathStep {

    @Override
    public String asString() {

        return "text()";
    }

    /**
     * Returns "text", while asString and getQualifiedPathName give "text()".
     */
    public String getName() {

        return "text";
    }

    @Override
    public String getQualifiedPathName() {
        
        return "text()";
    }
    
    @Override
    public boolean equals(final Object obj) {

        return obj != null && obj.getClass() == this.getClass();
    }

    @Override
    public int hashCode() {

        // Uses the hash of "text", so every instance hashes the same, which matches equals.
        return this.getName().hashCode();
    }

    /**
     * Returns a fresh instance, so the prefix, predicate and axis are not copied.
     */
    @Override
    public TextNodeTest clone() {

        return new TextNodeTest();
    }

}

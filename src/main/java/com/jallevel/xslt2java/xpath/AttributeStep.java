/*
 * Attribute name test step that renders as "@name" and compares by local name and namespace
 * prefix.
 */
package com.jallevel.xslt2java.xpath;

/**
 * Attribute name test step in a location path
 * 
 *
 */
public class AttributeStep extends NameTestStep {

    private final String localName;

    /**
     * A name of exactly "Class" is stored as "clazz"; any other name is kept as given. A null name
     * throws NullPointerException from the equals call.
     */
    public AttributeStep(final String name) {
        
        if (name.equals("Class")) {
            
            this.localName = "clazz";
        } else {
        
            this.localName = name;
        }
    }
    
    public AttributeStep(final String prefix, final String localName) {
        this(localName);
        
        this.setNamespacePrefix(prefix);
    }

    public String getName() {

        return this.localName;
    }

    @Override
    public boolean equals(final Object obj) {

        boolean result = false;

        // Only exact same-class instances can be equal, so a subclass instance never equals an
        // AttributeStep.
        if (obj != null && obj.getClass().equals(this.getClass())) {

            final AttributeStep that = (AttributeStep) obj;

            result =
                    this.localName.equals(that.localName);
            if (this.getNamespacePrefix() != null) {

                result &= this.getNamespacePrefix()
                        .equals(that.getNamespacePrefix());

            }

        }

        return result;
    }

    @Override
    public int hashCode() {

        // XORs the hashes of the local name and the prefix, which matches the fields that equals
        // compares.
        int result = this.localName.hashCode();
        if (this.getNamespacePrefix() != null) {

            result ^= this.getNamespacePrefix().hashCode();
        }
        return result;
    }

    @Override
    public String asString() {

        // Leaves out the prefix; getQualifiedPathName includes it.
        return "@" + this.localName;
    }

    public String getQualifiedPathName() {
        
        String result = "@";
        if (! this.getNamespacePrefix().equals("")) {
            
            result += this.getNamespacePrefix() + ":";
        }
        result += this.localName;
        
        return result;
    }

    @Override
    public AttributeStep clone() {

        // Goes through the one-argument constructor, so the local name is stored as it is here;
        // the base helper then copies the prefix.
        final AttributeStep clone = new AttributeStep(this.localName);
        super.clone(clone);
        return clone;
    }
}

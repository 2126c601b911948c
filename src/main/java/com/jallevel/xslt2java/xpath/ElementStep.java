/*
 * Named element step built from a QName; it prints as "prefix:name", or as just "name" when the
 * prefix is empty. Equality and hashing use both the local name and the prefix. The private
 * constructors chain so that the local name is set first and the prefix is then checked by the
 * base setter.
 */
package com.jallevel.xslt2java.xpath;

import com.jallevel.xslt2java.QName;

/**
 * Named element representation of an element node in a location path
 * 
 *
 */
public class ElementStep extends NameTestStep {

    private final String localName;

    /**
     * The QName prefix must not be null, or setNamespacePrefix throws IllegalArgumentException.
     */
    public ElementStep(final QName qName) {

        this(qName.getPrefix(), qName.getLocalName());
    }
    
    private ElementStep(final String prefix, final String localName) {

        this(localName);
        this.setNamespacePrefix(prefix);
    }

    private ElementStep(final String localName) {
        super();
        
        this.localName = localName;
    }

    public String getName() {

        return this.localName;
    }

    @Override
    public boolean equals(final Object obj) {

        boolean result = false;

        if (obj != null && obj.getClass().equals(this.getClass())) {

            final ElementStep that = (ElementStep) obj;

            // Compares the prefix without a null check, because the base class never stores a null
            // prefix.
            result =
                    this.localName.equals(that.localName) &&
                    this.getNamespacePrefix().equals(that.getNamespacePrefix());

        }

        return result;

    }

    @Override
    public int hashCode() {

        return this.localName.hashCode() ^
               (this.getNamespacePrefix() != null ? this.getNamespacePrefix().hashCode() : 0);
    }

    @Override
    public String asString() {

        String result = "";
        
        // With prefix "xs" and local name "element" this gives "xs:element"; with an empty prefix,
        // just "element".
        if (! this.getNamespacePrefix().equals("")) {
            
            result = this.getNamespacePrefix() + ":" + this.localName;
        } else {
        
            result = this.localName;
        }
        
        
        return result;
    }

    @Override
    public String getQualifiedPathName() {
        
        // Produces the same text as asString.
        String result = "";
        if (! this.getNamespacePrefix().equals("")) {
            
            result += this.getNamespacePrefix() + ":";
        }
        result += this.localName;
        
        return result;
    }

    @Override
    public ElementStep clone() {

        // Uses the local-name-only constructor, leaving the prefix at "" until super.clone copies
        // it over.
        final ElementStep clone = new ElementStep(this.localName);
        super.clone(clone);
        return clone;
    }

}

package com.jallevel.xs;

/**
 * Immutable single part (step) of an xpath
 *
 */
public final class XLocatorStep {
    
    
    /**
     * The prefix for steps without one. XLocator compares against this instance by reference.
     */
    static final String NONE = "";

    // static instances for efficiency and ease of identity comparisons
    public static final XLocatorStep DOT = new XLocatorStep(NONE, ".", null, false);
    /**
     * The parser maps every ".." token to this instance. XLocator rejects any other step named
     * "..".
     */
    public static final XLocatorStep DOT_DOT = new XLocatorStep(NONE, "..", null, false);
    /**
     * Used only by the ROOT locator.
     */
    public static final XLocatorStep ROOT = new XLocatorStep(NONE, "/", null, false);
    public static final XLocatorStep CHILDREN = new XLocatorStep(NONE, "*", null, false);
    
    
    // namespace prefix of the step, NONE if the step has no prefix
    private String prefix = NONE;
    
    
    // for normal path elements is the element name
    // for compound tokens like ., .. / * is the pattern
    private final String name;
    
    
    // optional
    private final XPredicate predicate;
    
    
    // is an attribute
    private final boolean attr;

    // hashcode cache
    private int hashCode = 0;

    /**
     * Shared constants from the tokenizer pass through unchanged. Anything else is cast to String,
     * so other types throw ClassCastException.
     */
    static XLocatorStep create(Object step) {
        if ( step instanceof XLocatorStep ) {
            return (XLocatorStep)step;
        } 
        return XLocatorParser.parseStep(step);        
    }

    
    XLocatorStep(String prefix,String name,XPredicate predicate,boolean attr) {
        
        // Only the prefix is checked. toString, equals and hashCode all call methods on it.
        if ( prefix == null ) {
            throw new IllegalArgumentException("trying to set prefix to null");
        }
        
        this.prefix = prefix;

        this.name = name;
        this.predicate = predicate;
        this.attr = attr;
    }


    
    public String toString() {
        // Example: prefix p, name x, attribute true gives "p:@x".
        String name = ( attr ) ? ( '@' + this.name ) : this.name;
        return prefix.equals(NONE) ? name : prefix + ":" + name;
    }
    
    
    public String getPrefix() {
        return prefix;
    }
    
    
    public String getName() {
        return name;
    }
    
    
    public XPredicate getPredicate() {
        return predicate;
    }
    
    
    public boolean isAttr() {
        return attr;
    }
    
    
    /**
     * equals
     *
     * @param o Object
     * @return boolean
     */
    public boolean equals(Object o) {
        // The predicate is ignored, so steps that differ only in predicate are equal. A null
        // argument returns false.
        if ( ! (o instanceof XLocatorStep)) {
            return false;
        }
        if ( this == o ) {
            return true;
        }
        XLocatorStep other = (XLocatorStep)o;
        
        return ( attr == other.attr && name.equals(other.name) && prefix.equals(other.prefix));
    }

    /**
     * hashCode
     *
     * @return int
     */
    public int hashCode() {
        if ( hashCode == 0 ) {
            // Uses the same three fields as equals, so equal steps hash alike. 0 marks the hash as
            // not yet computed.
            hashCode = ( attr ? 1 : 0x1f ) ^ name.hashCode() ^ prefix.hashCode();
        }
        return hashCode;
    }

}

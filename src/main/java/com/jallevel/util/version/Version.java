/*
 * A dotted numeric version such as 1.2.3, ordered element by element, where a shorter sequence
 * sorts before a longer one that shares its prefix.
 */
package com.jallevel.util.version;

import java.util.Arrays;

public class Version implements Comparable<Version> {
    
    private final int[] elements;

    public Version(int[] elements) {
        this.elements = elements;
    }

    public int compareTo(Version other) {
        
        int compare = 0;
        
        int i = 0;
        // Stops at the first differing element; e.g. {1,2} against {1,10} gives -1 at index 1, and
        // {1,2} against {1,2,0} gives -1 once this side runs out.
        while ( compare == 0 && ( i < elements.length || i < other.elements.length) ) {
            if (i == elements.length ) {
                // other is longer
                compare = -1;
            } else if (i == other.elements.length) {
                // we have exhausted the sequences for other
                compare = 1;
            } else {
               compare = Integer.compare(elements[i],other.elements[i]);
               i++;
            }
        }
        
        return compare;
        
    }
    

    @Override
    public boolean equals(Object o) {
        if ( o == this ) {
            return true;
        }
        if ( o == null || o.getClass() != getClass() ) {
            return false;
        }
        Version other = (Version)o;
        // Equality follows compareTo, so {1,2} and {1,2,0} are not equal, which matches the
        // array-based hashCode.
        return compareTo(other) == 0;

    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(elements);
    }
    
    @Override
    public String toString() {
        
        String DOT = ".";
        String separator = "";
        
        StringBuffer buffer = new StringBuffer();
        for ( int element : elements ) {
          // The separator is empty only before the first element, so {1,2} prints as 1.2.
          buffer.append(separator + element);
          separator = DOT;
        }
        
        return buffer.toString ();        
    }
    
    
}

/*
 * Axes that a step may carry, with their XPath spelling and whether they make a path complex.
 */
package com.jallevel.xslt2java.xpath;

public enum Axis {
    ATTRIBUTE, PRECEDING_SIBLING {
        
        @Override
        public boolean isComplex() {
            return true;
        }
        
    };
    
    @Override
    public String toString() {
        
        // The default branch returns "" and is reached by none of the current constants.
        switch (this) {

            case ATTRIBUTE : {
                return "@";
            }
            case PRECEDING_SIBLING : {
                return "preceding-sibling";
            }
            default : {
                return "";
            }
        }

    }

    /**
     * Only PRECEDING_SIBLING overrides this to return true.
     */
    public boolean isComplex() {
        
        return false;
    }
}

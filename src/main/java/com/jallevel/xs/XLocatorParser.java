package com.jallevel.xs;

import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Parser to parse an XLocator
 */

class XLocatorParser {

    static List<Object> splitPath(String path) throws IllegalArgumentException {
        List<Object> steps = new LinkedList<>();
        // StringTokenizer drops empty tokens, so "a//b" gives a, b and "/a/" gives a. The caller
        // reads the leading '/' itself.
        StringTokenizer tokens = new StringTokenizer(path,"/");
        while ( tokens.hasMoreTokens() ) {
            Object step = tokens.nextToken();
            // These tokens become shared constants so that later code can compare them by
            // identity.
            if ( ".".equals(step) ) {
                step = XLocatorStep.DOT;
            } else if ( "..".equals(step) ) {
                step = XLocatorStep.DOT_DOT;
            } else if ( "*".equals(step) ) {
                step = XLocatorStep.CHILDREN;
            }
            steps.add(step);
        }
        return steps;
    }

    static XLocatorStep parseStep(Object step) throws IllegalArgumentException {
        String stepString = (String)step;
        // The order is '@' first, then prefix, then predicate, so "@p:x" is attribute x with
        // prefix p.
        boolean attr = stepString.charAt(0) == '@';
        if ( attr ) {
            stepString = stepString.substring(1);
        }
        String prefix = XLocatorStep.NONE;
        // Splits at the last colon before any '[', so "a:b:c" gives prefix "a:b" and name "c".
        int index = stepString.indexOf('[');
        index = stepString.lastIndexOf(':', index >= 0 ? index : stepString.length());
        if ( index >= 0 ) {
            prefix = stepString.substring(0,index);
            stepString = stepString.substring(index+1);
        }
        XPredicate predicate = null;
        // The name is the text before '['. The predicate is the text between it and the last ']'.
        index = stepString.indexOf('[');
        if ( index >= 0 ) {
            predicate = new XPredicate(stepString.substring(index+1,stepString.length()-1));
            stepString = stepString.substring(0,index);
        }
        return new XLocatorStep(prefix,stepString,predicate,attr);
    }

}

package com.jallevel.xs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * xpath-like locator for paths within an xml tree, made up of XLocatorStep steps.
 *
 * the step list is immutable; only derived values are cached lazily.
 *
 */
public final class XLocator implements Iterable<XLocatorStep> {

    /**
     * Its identity matters: the constructor accepts an empty list only if it is this exact
     * instance, and only DOT uses it.
     */
    private static final List<XLocatorStep> EMPTY_STEPS_LIST = Collections.emptyList();

    /**
     * ROOT holds the single step XLocatorStep.ROOT, so its size is 1, while DOT has no steps at
     * all.
     */
    public static final XLocator ROOT = new XLocator(Arrays.asList(XLocatorStep.ROOT),false);
    public static final XLocator DOT = new XLocator(EMPTY_STEPS_LIST,true);

    private final List<XLocatorStep> steps;
    private final boolean relative;

    /**
     * -1 means not yet computed. A computed count is never negative.
     */
    private int uniqueNamespaceCount = -1;

    // hashcode cache
    private int hashCode = 0;

    /**
     * A leading '/' makes the path absolute. Example: "a/./b/../c" splits into a, ., b, .., c and
     * collapses to a/c. "/" yields ROOT and "." yields DOT. A null path throws
     * NullPointerException at trim().
     */
    public static XLocator create(String path) {

        path = path.trim();
        if ( path.length() == 0 ) {
            throw new IllegalArgumentException("empty string is not a valid path");
        }

        final boolean relative = path.charAt(0) != '/';
        LinkedList<XLocatorStep> parsedSteps = new LinkedList<>();
        // Tokens arrive as strings, except that ., .. and * arrive as shared XLocatorStep
        // constants. create keeps those constants and parses the rest.
        for ( Object step : XLocatorParser.splitPath(path) ) {
            parsedSteps.add(XLocatorStep.create(step));
        }
        return create(collapse(parsedSteps),relative);
    }


    public Iterator<XLocatorStep> iterator() {
        return steps.iterator();
    }

    public String toString() {
        return toString(false);
    }

    public String toString(boolean stripAttribute) {
        // DOT and ROOT are matched by identity, which holds because every empty result is mapped
        // to one of them. Without the ROOT check, its single "/" step would print as "//". A lone
        // stripped attribute prints as the DOT or ROOT that stripAttr() gives.
        if ( this == DOT || stripAttribute && stripAttr() == DOT ) {
            return ".";
        }
        if ( this == ROOT || stripAttribute && stripAttr() == ROOT ) {
            return "/";
        }
        StringBuffer buf = new StringBuffer(64);
        if ( ! isRelative() ) {
            buf.append('/');
        }
        for ( XLocatorStep step : this ) {
            if ( stripAttribute && step.isAttr() ) {
                continue;
            }
            buf.append(step).append('/');
        }
        // this assumes that there is a trailing '/' after every
        // string buffer appended to the output
        buf.setLength(buf.length()-1);
        return buf.toString();
    }

    public String toBindingString() {
        return toString(true);
    }


    public boolean isRelative() {
        return relative;
    }

    public boolean isAbsolute() {
        return ! relative;
    }

    /**
     * Counts '..' steps as well. ROOT has size 1 and DOT has size 0.
     */
    public int size() {
        return steps.size();
    }

    // return the number of unique prefixes used in this locator
    public int uniqueNamespaceCount() {
        if ( uniqueNamespaceCount == -1 ) {
            Set<String> prefixes = new HashSet<>();
            for ( XLocatorStep step : this ) {
                // Steps are compared with NONE by reference, not by content. Distinct prefixes are
                // counted: p:a/q:b/p:c gives 2.
                if ( step.getPrefix() != XLocatorStep.NONE ) {
                    prefixes.add(step.getPrefix());
                }
            }
            uniqueNamespaceCount = prefixes.size();
        }

        return uniqueNamespaceCount;
    }

    /**
     * returns another relative XLocator which is this locator raised by n
     * @param n number of levels to raise this locator by, negative lowers it
     * @return
     */
    public XLocator raiseBy(int n) {
        // Only relative locators can be raised, and a negative n lowers instead. Example: a/b
        // raised by 2 gives ../../a/b, with no collapsing.
        if ( ! isRelative() ) {
            throw new IllegalArgumentException("locator must be relative to raise it");
        }
        if ( n < 0 ) {
            return lowerBy(-n);
        }
        LinkedList<XLocatorStep> steps = new LinkedList<XLocatorStep>(this.steps);
        for ( int i = 0; i < n; i++ ) {
            steps.addFirst(XLocatorStep.DOT_DOT);
        }
        return create(steps,true);
    }

    /**
     * Drops the first n steps whatever they are. Example: ../../a/b lowered by 2 gives a/b. n
     * equal to size() gives DOT, and a larger n throws from subList.
     */
    public XLocator lowerBy(int n) {
        if ( ! isRelative() ) {
            throw new IllegalArgumentException("locator must be relative to lower it");
        }
        if ( n < 0 ) {
            return raiseBy(-n);
        }
        return subPath(n,size());
    }

    /**
     * return the 'top' of this locator: minus the number of '..' steps
     * for relative locators, 0 for absolute locators
     * @return
     */
    public int top() {
        // Example: ../../a gives -2. Every '..' is counted wherever it occurs.
        return ( ! isRelative() ) ? 0 : _count(0);
    }

    /**
     * return the 'reach' of this locator: the size for absolute locators,
     * otherwise the number of normal steps minus the number of '..' steps
     * @return
     */
    public int reach() {
        // Example: ../../a/b/c gives 3 - 2 = 1.
        return ( ! isRelative() ) ? size() : _count(1);
    }

    /**
     * A negative index counts from the end, so -1 is the last step.
     */
    public XLocatorStep getStep(int index) {
        if ( index < 0 ) {
            index += size();
        }
        return steps.get(index);
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<XLocatorStep> getSteps() {
        return steps;
    }

    public XLocatorStep getFirstStep() {
        if ( steps.size() > 0 ) {
            return steps.get(0);
        }
        return null;
    }

    public XLocatorStep getLastStep() {
        if (steps.size() > 0 ) {
            return steps.get(steps.size()-1);
        }
        return null;
    }

    public XLocator dropLastStep() {
        if ( steps.size() > 0 ) {
            return subPath(0,steps.size()-1);
        }
        return this;
    }

    /**
     * A one-step locator yields DOT whatever its relative flag, because the constructor rejects
     * every other empty list.
     */
    public XLocator dropFirstStep() {
        if ( steps.size() > 0 ) {
            List<XLocatorStep> newSteps = steps.subList(1,steps.size());
            if ( newSteps.size() == 0 ) {
                return DOT;
            }
            return new XLocator(newSteps,this.relative);
        }
        return this;

    }


    // append rightSide to this xlocator
    // e.g.
    // this = ../Segment[1]/ServiceCategoryCode
    // rightSide = .
    // return = ../Segment[1]/ServiceCategoryCode
    //
    // this = a/b/c
    // rightSide - ../d
    // return = a/b/d
    public XLocator append(XLocator loc) {

        if (! loc.isRelative() ) {
            throw new IllegalArgumentException("cannot append an absolute locator");
        }

        if ( isAttr() ) {
            throw new IllegalArgumentException("cannot append to an attribute locator");
        }

        // DOT is the identity element for append on either side.
        if ( loc == DOT ) {
            return this;
        }

        if ( this == DOT ) {
            return loc;
        }

        // ROOT's "/" step is no element step, so it is not carried into the result.
        LinkedList<XLocatorStep> appendedSteps = new LinkedList<>(this == ROOT ? Collections.<XLocatorStep>emptyList() : this.steps);
        appendedSteps.addAll(loc.steps);

        // The joined steps are collapsed again, so leading '..' steps in loc cancel trailing steps
        // of this locator. The result keeps this locator's relative flag. An absolute result left
        // with a leading '..' is rejected by validate().
        return create(collapse(appendedSteps),relative);
    }

    // return true if this locator is a subpath of another
    // e.g. in /a/b/c/d
    // /a/b/c/ and /a/ /a/b/c are all subpaths
    // cannot use this with relative paths
    public boolean isSubPathOf(XLocator loc) {
        // Equal locators count as subpaths. Example: /a/b is a subpath of /a/b/c, but /a/c is not.
        if ( isRelative() || loc.isRelative() ) {
            throw new IllegalArgumentException("locators must be absolute to determine if one is a subpath of the other");
        }
        if (this.equals(loc) ) {
            return true;
        }

        if ( size() > loc.size() ) {
            return false;
        }

        for ( int i = 0; i < size(); i++ ) {
            if ( ! this.getStep(i).equals(loc.getStep(i)) ) {
                return false;
            }
        }
        return true;
    }

    public XLocator commonRootWith(XLocator loc) {
        if ( isRelative() || loc.isRelative() ) {
            throw new IllegalArgumentException("locator must be absolute to find common root");
        }

        int index = 0;
        // Example: /a/b/c and /a/b/d share /a/b. With no common step, subPath(0) gives ROOT.
        while ( index < size() && index < loc.size() && getStep(index).equals(loc.getStep(index)) ) {
            index++;
        }

        return subPath(index);
    }


    /**
     * An absolute locator is returned unchanged. A relative one is appended to loc after loc's
     * trailing attribute is removed.
     */
    public XLocator relativeTo(XLocator loc) {

        // special case for '../@ref/a/b'
        if ( loc.isAttr() && this.size() == 2 && this.getFirstStep() == XLocatorStep.DOT_DOT ) {
            return loc.stripAttr().append(this.dropFirstStep());
        }

        return isRelative() ? loc.stripAttr().append(this) : this;
    }

    /**
     * if this locator is absolute return sub path from 0 to index.
     * NOTE: you can pass negatibe indexes in which case
     * subpath(-2) will return up until the last two elements (similar to
     * negative string indexes in python)
     *
     * @param index
     * @return
     */
    public XLocator subPath(int index) {
        // Example: for /a/b/c, subPath(-1) gives /a/b and subPath(0) gives ROOT.
        if ( isRelative() ) {
            throw new IllegalArgumentException("locator must be absolute to form sub path");
        }
        if ( index < 0 ) {
            index += size();
        }
        return subPath(0,index);
    }

    public XLocator stripAttr() {
        if ( ! isAttr() ) {
            return this;
        }
        // A lone attribute step leaves an empty range, which becomes DOT or ROOT.
        return subPath(0,size()-1); // cuts out last
    }

    public boolean isAttr() {
        // validate() allows an attribute only as the last step, so checking that step suffices.
        return size() > 0 && getStep(-1).isAttr();
    }

    /**
     * create the xlocator in one place to provide structural relationship between step list and relative/absolute status
     *
     * @param steps the step list
     * @param relative relative or absolute status
     * @return
     */
    private static XLocator create(List<XLocatorStep> steps, boolean relative) {
        // Every empty step list maps to the shared DOT or ROOT, which keeps identity checks such
        // as this == DOT valid.
        if ( steps.isEmpty() ) {
            return relative ? DOT : ROOT;
        }
        return new XLocator(steps,relative);
    }

    public XLocator subPath(int start,int end) {
        // Empty ranges map to the shared constants, and the full range returns this unchanged. Any
        // other range shares the backing list through subList.
        if ( start == end ) {
            return relative ? DOT : ROOT;
        } else if ( start == 0 && end == size() ) {
            return this;
        }
        return new XLocator(steps.subList(start,end),relative);
    }

    private XLocator(List<XLocatorStep> steps, boolean relative) {
        // Empty lists are rejected unless they are EMPTY_STEPS_LIST itself, so DOT stays the only
        // locator with no steps.
        if ( steps != EMPTY_STEPS_LIST && steps.isEmpty() ) {
            throw new IllegalArgumentException("use either ROOT or DOT constants for zero length xpaths");
        }
        this.steps = steps;
        this.relative = relative;
        // Runs on every construction, including results of subPath, raiseBy and append.
        validate();
    }

    private void validate() {
        // Relies on '..' being the DOT_DOT instance, which the parser and collapse both use.
        if ( ! isRelative() && ! steps.isEmpty() && getStep(0) == XLocatorStep.DOT_DOT ) {
            throw new IllegalArgumentException("invalid xlocator: absolute paths cannot have leading '..' path components'" + this + "'");
        }
        // validate that there are no '.' in the steplist and all '..' are a constant
        for ( Iterator<XLocatorStep> i = iterator(); i.hasNext(); ) {
            XLocatorStep step = i.next();
            // collapse() removes every '.' step before construction.
            if ( ".".equals(step.getName()) ) {
                throw new IllegalArgumentException("invalid xlocator, unexpected '.' path component in collapsed step list (probably indicates internal bug)'" + this + "'");
            }
            if ( step != XLocatorStep.DOT_DOT && "..".equals(step.getName()) ) {
                throw new IllegalArgumentException("invalid xlocator, unexpected '..' path component, use XLocatorStep.DOT_DOT constant (probably indicates bug in parser)'" + this + "'");
            }
            if ( step.isAttr() && i.hasNext() ) {
                throw new IllegalArgumentException("invalid xlocator, attribute can only be at the end of the path: '" + this + "'");
            }
        }
    }


    /**
     * Changes the given list in place. n is the index of the step that a following '..' would
     * remove, or -1 if there is none. After each removal the scan restarts from the front, so
     * leading '..' steps that cancel nothing remain.
     */
    private static List<XLocatorStep> collapse(LinkedList<XLocatorStep> steps) {
        // strip out and collapse '.' and '..'
        boolean collapsed;
        do {
            int n = -1;
            int m = 0;
            collapsed = false;
            for (Iterator<XLocatorStep> i = steps.iterator(); i.hasNext(); m++) {
                XLocatorStep step = i.next();
                if ( step == XLocatorStep.DOT ) {
                    // n stays: a '.' neither is nor hides the step that a '..' would remove
                    i.remove();
                    m--;
                    continue;
                }
                if ( step == XLocatorStep.DOT_DOT ) {
                    if (n >= 0) {
                        i.remove();
                        steps.remove(n);
                        collapsed = true;
                        m = -1;
                        break;
                    }
                    continue;
                }
                n = m;
            }
        } while(collapsed);

        // Copied into an ArrayList for indexed access and wrapped so callers cannot modify it.
        return Collections.unmodifiableList(new ArrayList<>(steps));
    }


    private int _count(int n) {
        int count = 0;
        for ( XLocatorStep step : this ) {
            // Each '..' counts -1 and every other step counts n. n=0 gives top() and n=1 gives
            // reach().
            count += ( step == XLocatorStep.DOT_DOT ) ? -1 : n;
        }
        return count;
    }


    /**
     * equals
     */
    public boolean equals(Object o) {
        if ( this == o ) {
            return true;
        }
        if ( ! ( o instanceof XLocator )) {
            return false;
        }
        XLocator other = (XLocator)o;

        // Steps are compared with XLocatorStep.equals, which ignores predicates, so a[1] equals
        // a[2].
        return ( relative == other.relative && steps.equals(other.steps) );
    }

    /**
     * hashCode
     *
     * @return int
     */
    public int hashCode() {
        if ( hashCode == 0 ) {
            // 0 marks the hash as not computed, so a true hash of 0 is recomputed on each call.
            // The values 1 and 0x1f separate relative and absolute locators with the same steps.
            hashCode = (relative ? 1 : 0x1f) ^ steps.hashCode();
        }
        return hashCode;
    }

}

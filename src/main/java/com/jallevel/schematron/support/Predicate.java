package com.jallevel.schematron.support;

import com.jallevel.schematron.support.nodes.Node;

/**
 * Implemented by classes that can make a determination as to whether or not they match a set of criteria.
 *
 */
public interface Predicate<T extends Node> {
    /**
     * Checks the predicate.
     *
     * @param node         the node to check
     * @param index the index of the selected nodes within their parent.
     * @return true iff the predicate matches.
     */
    boolean checkPredicate(final T node, final long index);
}

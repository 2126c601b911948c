package com.jallevel.schematron.support.nodes;

import java.util.Collection;

/**
 * NodeList whose add, addAll and clear overrides throw UnsupportedOperationException; TextNode
 * uses it for its shared empty list so that instance cannot be filled through those calls.
 */
public class ImmutableNodeList<T extends Node> extends NodeList<T> {
    private static final long serialVersionUID = -8400188914317675462L;

    @Override
    public boolean add(T o) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("implement me!");
    }
}

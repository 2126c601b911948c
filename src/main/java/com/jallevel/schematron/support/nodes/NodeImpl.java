package com.jallevel.schematron.support.nodes;

/**
 * Abstract Node base that fixes a local name and a value at construction. Unlike AbstractNode, it
 * keeps no parent or location and leaves every other Node method to subclasses.
 */
public abstract class NodeImpl implements Node {
    private final String localName;
    private final String value;

    public NodeImpl(String localName, String value) {
        this.localName = localName;
        this.value = value;
    }

    @Override
    public String getLocalName() {
        return localName;
    }

    public String getValue() {
        return value;
    }

}

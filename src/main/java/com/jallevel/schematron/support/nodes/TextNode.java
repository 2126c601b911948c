/*
 * Leaf node holding a piece of character data; stringValue and toString both return that text
 * unchanged, and getAttributeValue gives null.
 */
package com.jallevel.schematron.support.nodes;

public class TextNode extends AbstractNode {
    /**
     * Because this is an ImmutableNodeList, add, addAll and clear on it throw
     * UnsupportedOperationException.
     */
    public final static NodeList<TextNode> EMPTY_TEXT_NODE_LIST = new ImmutableNodeList<>();

    private final String text;

    public TextNode(String text) {
        this.text = text;
    }

    /**
     * ElementNode uses this form so the text knows its element; the one-argument form leaves
     * parent null until setParent is called.
     */
    public TextNode(Node parent, String text) {
        super(parent);
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    @Override
    public String getLocalName() {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public NodeList<TextNode> text() {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public NodeList<AttributeNode> getAttributes(String localName) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public String getAttributeValue(String localName) {
        return null;
    }

    @Override
    public String stringValue() {
        return text;
    }
}

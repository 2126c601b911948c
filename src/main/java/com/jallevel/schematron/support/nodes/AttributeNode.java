/*
 * Leaf node holding one attribute's name and value, with the raw value also used as its string
 * value. ElementNode creates these without a parent link, so parent() is null and root() returns
 * the attribute itself.
 */
package com.jallevel.schematron.support.nodes;

public class AttributeNode extends AbstractNode {
    private final String localName;
    private final String value;

    public AttributeNode(String localName, String value) {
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

    /**
     * Same result as getValue, but reachable through the Node interface.
     */
    @Override
    public String stringValue() {
        return value;
    }

    @Override
    public String toString() {
        return "AttributeNode [localName='" + localName + "', value='" + value + "']";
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
        throw new UnsupportedOperationException("implement me!");
    }

}

package com.jallevel.schematron.support.nodes;

/**
 * Common navigation API for the node tree. List-returning lookups give an empty list, not null,
 * when nothing matches in the implementations in this package.
 */
public interface Node {
    public abstract String getLocalName();

    public abstract NodeList<TextNode> text();

    public abstract NodeList<AttributeNode> getAttributes(String localName);

    public abstract String getAttributeValue(String localName);

    public abstract String stringValue();

    public abstract Node parent();

    public abstract void setParent(Node parent);

    public abstract Node root();

    public abstract NodeList<ElementNode> element(String prefix, String localName);

    public abstract NodeList<ElementNode> elements();

    /**
     * The first form searches this node's content before the reference. The second asks the parent
     * to do so for this node.
     */
    public abstract NodeList<ElementNode> precedingSibling(Node referenceElement, String prefix, String localName);
    public abstract NodeList<ElementNode> precedingSibling(String prefix, String localName);

    void addElement(ElementNode child);

    /**
     * @return the recorded location of this node, or null if none was set
     */
    public abstract String getLocation();
}

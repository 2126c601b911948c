/*
 * Top node of a tree, above the document element: its local name and string value are both "/",
 * and it has no attributes. Its children live in a content list that addElement fills and that
 * element and elements search. It is built with no parent, so root() from any attached node ends
 * here.
 */
package com.jallevel.schematron.support.nodes;

public class RootNode extends AbstractNode {
    /**
     * Children in the order they were added; addElement is the only method here that adds to it.
     */
    private final NodeList<Node> content = new NodeList<>();

    @Override
    public String getLocalName() {
        return "/";
    }

    @Override
    public NodeList<TextNode> text() {
        throw new UnsupportedOperationException("implement me!");
    }

    /**
     * Returns a new empty list, because the root carries no attributes.
     */
    @Override
    public NodeList<AttributeNode> getAttributes(String localName) {
        return new NodeList<>();
    }

    @Override
    public String getAttributeValue(String localName) {
        return null;
    }

    /**
     * Returns "/" rather than the concatenated text of its children, unlike
     * ElementNode.stringValue.
     */
    @Override
    public String stringValue() {
        return "/";
    }

    /**
     * Setting the parent lets root() climb from the document element to this node, and makes
     * ElementNode.precedingSibling on the document element see a non-element parent and return an
     * empty list.
     */
    @Override
    public void addElement(ElementNode child) {
        content.add(child);
        child.setParent(this);
    }

    /**
     * Same matching as ElementNode.element: direct children only, exact prefix and local name,
     * with a non-null prefix.
     */
    @Override
    public NodeList<ElementNode> element(String prefix, String localName) {
        NodeList<ElementNode> result = new NodeList<>();
        for (Node n : content) {
            if (n instanceof ElementNode) {
                ElementNode e = (ElementNode) n;
                if (prefix.equals(e.getPrefix()) && localName.equals(e.getLocalName())) {
                    result.add(e);
                }
            }
        }
        return result;
    }

    @Override
    public NodeList<ElementNode> elements() {
        NodeList<ElementNode> result = new NodeList<>();
        for (Node n : content) {
            if (n instanceof ElementNode) {
                ElementNode e = (ElementNode) n;
                result.add(e);
            }
        }
        return result;
    }
}

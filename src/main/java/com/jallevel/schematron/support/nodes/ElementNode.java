/*
 * Element of the tree: it stores a prefix, a local name, an ordered content list of text and child
 * elements, and a separate attribute list. addElement and addText append to content in call order,
 * and the lookups element, elements, text and precedingSibling scan that list and return new
 * NodeLists. Sibling lookup runs from a child to its parent: the two-argument precedingSibling
 * delegates to the parent's three-argument form, which scans the parent's content up to the child.
 */
package com.jallevel.schematron.support.nodes;

import xmldoc.Attribute;

public class ElementNode extends AbstractNode {
    public static final NodeList<ElementNode> EMPTY_ELEMENT_LIST = new NodeList<>();

    /**
     * Every constructor chains to the two-argument one, so this initial value is always
     * overwritten. An element given a null prefix makes the three-argument precedingSibling throw
     * NullPointerException when it is scanned as a candidate sibling, while element just finds no
     * match.
     */
    private String prefix = "";
    private final String localName;
    /**
     * Text and child elements in document order; precedingSibling and stringValue depend on this
     * order.
     */
    private final NodeList<Node> content = new NodeList<>();
    private final NodeList<AttributeNode> attributes = new NodeList<>();

    public ElementNode(String prefix, String localName) {
        this.prefix = prefix;
        this.localName = localName;
    }

    /**
     * Non-null text becomes the first content node, with this element as its parent. attributes is
     * iterated, so it must not be null; an empty array gives no attributes.
     */
    public ElementNode(String prefix, String localName, String text, Attribute[] attributes) {
        this(prefix, localName);

        if (text != null) {
            content.add(new TextNode(this, text));
        }
        for (Attribute attribute: attributes) {
            this.attributes.add(new AttributeNode(attribute.getLocalName(), attribute.getValue()));
        }
    }

    @Override
    public String toString() {
        return "ElementNode [prefix='" + prefix + "', localName='" + localName + "', attributes=" + attributes
                + "]";
    }

    /**
     * Shorthand for the empty prefix.
     */
    public ElementNode(String localName, String value, Attribute[] attributes) {
        this("", localName, value, attributes);
    }


    public ElementNode(String localName) {
        this("", localName);
    }

    /**
     * Takes the first attribute with that local name and ignores later duplicates, so id="a"
     * followed by id="b" gives "a"; returns null when none matches.
     */
    @Override
    public String getAttributeValue(String localName) {
        NodeList<AttributeNode> attrs = getAttributes(localName);
        if (!attrs.isEmpty()) {
            return attrs.get(0).getValue();
        }

        return null;
    }

    /**
     * Concatenates the text and element children depth-first in document order, so a with content
     * "x", then b containing "y", then "z" yields "xyz". Attributes are not included, and an
     * element with no content gives "".
     */
    @Override
    public String stringValue() {
        StringBuilder result = new StringBuilder();
        for (Node n : content) {
            if (n instanceof TextNode || n instanceof ElementNode) {
                result.append(n.stringValue());
            }
        }
        return result.toString();
    }

    public String getPrefix() {
        return prefix;
    }

    @Override
    public String getLocalName() {
        return localName;
    }

    /**
     * The nearest preceding match is the last entry of the result, and a RootNode parent counts as
     * no element parent.
     */
    @Override
    public NodeList<ElementNode> precedingSibling(String prefix, String localName) {
        // The root element and a detached element have no element siblings.
        if (!(parent() instanceof ElementNode)) {
            return new NodeList<>();
        }
        return parent().precedingSibling(this, prefix, localName);
    }

    /**
     * Stops at referenceElement, compared by identity, and keeps the earlier elements whose prefix
     * and local name are equal. With content a, x, a, ref, a and name a, the result is the first
     * two a elements. The assert runs only when assertions are enabled; without it, a reference
     * not in content yields every match.
     */
    @Override
    public NodeList<ElementNode> precedingSibling(Node referenceElement, String prefix, String localName) {
        NodeList<ElementNode> siblings = new NodeList<>();

        assert content.contains(referenceElement) : "Trying to find preceding sibling of a reference element which is not in the content of this node";

        for (Node n : content) {
            if (n == referenceElement) {
                break;
            }

            if (n instanceof ElementNode) {
                ElementNode e = (ElementNode) n;

                if (e.prefix.equals(prefix) && e.localName.equals(localName)) {
                    siblings.add(e);
                }
            }
        }

        return siblings;
    }

    public NodeList<TextNode> getText() {
        throw new UnsupportedOperationException("implement me!");
    }

    /**
     * Direct text children only; text inside child elements is reached through stringValue
     * instead.
     */
    @Override
    public NodeList<TextNode> text() {
        NodeList<TextNode> textNodes = new NodeList<>();
        for (Node n : content) {
            if (n instanceof TextNode) {
                textNodes.add((TextNode) n);
            }
        }
        return textNodes;
    }

    @Override
    public NodeList<AttributeNode> getAttributes(String localName) {
        NodeList<AttributeNode> result = new NodeList<>();
        for (AttributeNode attr : attributes) {
            if (attr.getLocalName().equals(localName)) {
                result.add(attr);
            }
        }
        return result;
    }

    /**
     * Appends after the existing content, so interleaved addText and addElement calls build mixed
     * content in call order.
     */
    public void addText(String text) {
        content.add(new TextNode(this, text));
    }

    /**
     * Setting the parent lets precedingSibling and root work from the child; a child added to two
     * elements stays in both content lists but keeps only the last parent.
     */
    @Override
    public void addElement(ElementNode child) {
        content.add(child);
        child.setParent(this);
    }

    /**
     * Direct children only, matching both prefix and local name exactly; prefix must be non-null
     * because equals is called on it.
     */
    @Override
    public NodeList<ElementNode> element(String prefix, String localName) {
        NodeList<ElementNode> result = new NodeList<>();
        for (Node n : content) {
            if (n instanceof ElementNode) {
                ElementNode e = (ElementNode) n;
                if (prefix.equals(e.prefix) && localName.equals(e.localName)) {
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

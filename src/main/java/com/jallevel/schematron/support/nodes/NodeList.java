/*
 * ArrayList of nodes with steps applied to each member. text, element, elements and getAttributes
 * call the same method on every node and concatenate the results in list order, so one step over
 * several context nodes yields a single flat list with duplicates kept. applyPredicate filters by
 * position, while precedingSiblingAxis and last work on the list's own order. Each step returns a
 * new list and leaves this one unchanged.
 */
package com.jallevel.schematron.support.nodes;

import com.jallevel.schematron.support.Predicate;

import java.util.ArrayList;

public class NodeList<NodeType extends Node> extends ArrayList<NodeType> {
    private static final long serialVersionUID = 8937552359843403194L;

    public NodeList() {
        super();
    }

    public NodeList(int size) {
        super(size);
    }

    /**
     * The new list holds the same node objects, not copies of them.
     */
    public NodeList(NodeList<NodeType> nodeList) {
        super();
        addAll(nodeList);
    }

    /**
     * Returns the members before the first one identical (==) to node, so [a, b, c] with b gives
     * [a]; if node is absent, the whole list is returned.
     */
    public NodeList<NodeType> precedingSiblingAxis(NodeType node) {
        NodeList<NodeType> result = new NodeList<>();
        for (NodeType nodeInList : this) {
            if (nodeInList == node) {
                break;
            }

            result.add(nodeInList);
        }
        return result;
    }

    /**
     * Returns null on an empty list instead of throwing.
     */
    public NodeType last() {
        if (size() > 0) {
            return get(size() - 1);
        }

        return null;
    }

    public NodeList<ElementNode> children(String prefix, String localName) {
        throw new UnsupportedOperationException("implement me!");
    }

    public NodeList<TextNode> text() {
        NodeList<TextNode> textNodes = new NodeList<>();
        for (Node n : this) {
            textNodes.addAll(n.text());
        }
        return textNodes;
    }

    public NodeList<ElementNode> element(String prefix, String localName) {
        NodeList<ElementNode> elementNodes = new NodeList<>();
        for (Node n : this) {
            elementNodes.addAll(n.element(prefix, localName));
        }
        return elementNodes;
    }

    public NodeList<ElementNode> elements() {
        NodeList<ElementNode> elementNodes = new NodeList<>();
        for (Node n : this) {
            elementNodes.addAll(n.elements());
        }
        return elementNodes;
    }

    /**
     * Positions start at 1 and count every member, not only matches, so for [a, b, c] the
     * predicate sees (a,1), (b,2) and (c,3).
     */
    public NodeList<NodeType> applyPredicate(Predicate<Node> predicate) {
        NodeList<NodeType> results = new NodeList<>();

        int position = 0;
        for (NodeType n : this) {
            position++;
            if (predicate.checkPredicate(n, position)) {
                results.add(n);
            }
        }

        return results;
    }

    public NodeList<AttributeNode> getAttributes(String localName) {
        NodeList<AttributeNode> result = new NodeList<>();
        for (Node node : this) {
            result.addAll(node.getAttributes(localName));
        }
        return result;
    }

}

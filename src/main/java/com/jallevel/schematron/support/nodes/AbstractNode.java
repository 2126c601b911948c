/*
 * Base class for tree nodes that keeps a parent link and an optional location string. It also
 * supplies defaults that the element-holding subclasses override. Navigation to the top uses only
 * parent(), so root() works for any subclass once its parent links are set, which the addElement
 * methods in ElementNode and RootNode do.
 */
package com.jallevel.schematron.support.nodes;

public abstract class AbstractNode implements Node {
    /**
     * Null for the top node and for any node not yet attached; ElementNode.addElement and
     * RootNode.addElement set it on the child.
     */
    private Node parent;
    private String location;

    public AbstractNode() {
    }

    public AbstractNode(Node parent) {
        this.parent = parent;
    }

    @Override
    public Node parent() {
        return parent;
    }

    @Override
    public Node root() {
        Node rootNode = this;

        while (rootNode.parent() != null) {
            rootNode = rootNode.parent();
        }
        return rootNode;
    }

    @Override
    public void setParent(Node parent) {
        this.parent = parent;
    }

    @Override
    public NodeList<ElementNode> element(String prefix, String localName) {
        return ElementNode.EMPTY_ELEMENT_LIST;
    }

    @Override
    public NodeList<ElementNode> elements() {
        return ElementNode.EMPTY_ELEMENT_LIST;
    }

    @Override
    public NodeList<ElementNode> precedingSibling(Node referenceElement, String prefix, String localName) {
        throw new UnsupportedOperationException("implement me for " + getClass().getSimpleName());
    }

    @Override
    public NodeList<ElementNode> precedingSibling(String prefix, String localName) {
        throw new UnsupportedOperationException("implement me for " + getClass().getSimpleName());
    }

    @Override
    public void addElement(ElementNode child) {
        throw new UnsupportedOperationException("implement me for " + getClass().getSimpleName());
    }

    /**
     * Not part of Node; getLocation returns null until this is called.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public String getLocation() {
        return location;
    }

}

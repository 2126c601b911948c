package com.jallevel.xslt2java;

/*
 * An interface used to mark all node tests instances. A node test is a test that asks "does this node conform to X?"
 * where X=XDM type of node e.g. element or node with qualified type e.g. element('foo')
 */
public interface NodeTest {

}

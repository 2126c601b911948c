/*
 * Creates proto documents for location paths and collects namespace prefix mappings.
 */
package com.jallevel.schematron.transformer.model;

public interface Schema {

	public ProtoDocument makeProtoDocument(String locationPath) throws PathError;
	public void addNamespaceMapping(String uri, String prefix);

}

/*
 * Builds a schema model for each requested location path through the supplied factory and wraps it
 * as a proto document. A single namespace mapper, filled by addNamespaceMapping, is handed to
 * every model the factory creates.
 */
package com.jallevel.schematron.transformer.model;

import com.jallevel.xs.SchemaModel;
import com.jallevel.xs.SchemaModelFactory;
import com.jallevel.xs.XLocator;

import xmldoc.sax.SimpleNamespacePrefixMapper;

public class SchemaImpl implements Schema {

	private SimpleNamespacePrefixMapper namespaceMapper;
	private SchemaModelFactory factory;

	public SchemaImpl(SchemaModelFactory factory) {
		this.namespaceMapper = new SimpleNamespacePrefixMapper();
		this.factory = factory;
	}

	@Override
	public ProtoDocument makeProtoDocument(String locationPath) {
		SchemaModel model = this.factory.createModel(namespaceMapper, XLocator.create(locationPath));
		return new SchemaModelProtoDocument(model);
	}

	@Override
	public void addNamespaceMapping(String uri, String prefix) {
		namespaceMapper.addMapping(uri, prefix);
	}

}

/*
 * Collects namespace declarations and feeds each into a prefix mapper as it is added, so the list
 * and the mapper stay in step only when addNSDecl is used rather than adding to the list from
 * getNsDecls.
 */
package com.jallevel.schematron.transformer.def;

import java.util.ArrayList;
import java.util.List;

import xmldoc.NamespacePrefixMapper;
import xmldoc.sax.SimpleNamespacePrefixMapper;

public class SchemaInfoDef
{

	private List<NSDeclDef> nsDecls = new ArrayList<>();

	private SimpleNamespacePrefixMapper namespacePrefixMapper = new SimpleNamespacePrefixMapper();

	public List<NSDeclDef> getNsDecls()
	{
		return nsDecls;
	}

	public void addNSDecl(NSDeclDef nsDecl)
	{
		nsDecls.add(nsDecl);
		namespacePrefixMapper.addMapping(nsDecl.getUri(), nsDecl.getPrefix());
	}

	public NamespacePrefixMapper getNamespacePrefixMapper()
	{
		return namespacePrefixMapper;
	}

}

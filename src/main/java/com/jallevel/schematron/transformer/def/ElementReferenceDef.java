/*
 * Holds a namespace and an XLocator for a referenced element; ElementBindingDef and
 * InvocationPointDef inherit both fields and their accessors.
 */
package com.jallevel.schematron.transformer.def;

import com.jallevel.xs.XLocator;

public class ElementReferenceDef
{
	private String namespace;

	private XLocator xLocator;

	public String getNamespace()
	{
		return this.namespace;
	}

	public void setNamespace(String namespace)
	{
		this.namespace = namespace;
	}

	public XLocator getXLocator()
	{
		return xLocator;
	}

	public void setXLocator(XLocator xLocator)
	{
		this.xLocator = xLocator;
	}
}

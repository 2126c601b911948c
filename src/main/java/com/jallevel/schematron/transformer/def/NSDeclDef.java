/*
 * A namespace declaration as a prefix and URI pair, each null until set.
 */
package com.jallevel.schematron.transformer.def;

public class NSDeclDef
{
	private String prefix;
	private String uri;

	public String getPrefix()
	{
		return prefix;
	}

	public void setPrefix(String prefix)
	{
		this.prefix = prefix;
	}

	public String getUri()
	{
		return uri;
	}

	public void setUri(String uri)
	{
		this.uri = uri;
	}
}

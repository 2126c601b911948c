/*
 * A diagnostic definition: an id that an assert's space-separated diagnostics list refers to, its
 * text, and its definition context.
 */
package com.jallevel.schematron.transformer.def;

import com.jallevel.schematron.transformer.DefinitionContext;

public class DiagnosticDef
{
	private String id;
	private String text;
	private DefinitionContext context;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public void setContext(DefinitionContext context)
	{
		this.context = context;
	}
}

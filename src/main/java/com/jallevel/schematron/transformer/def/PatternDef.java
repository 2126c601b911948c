/*
 * Holds a pattern's id, ordinal, owning DefinitionContext and its rules in insertion order.
 */
package com.jallevel.schematron.transformer.def;

import com.jallevel.schematron.transformer.DefinitionContext;

import java.util.ArrayList;
import java.util.List;

public class PatternDef
{

	private DefinitionContext context;

	private int ordinal;

	private String id;

	private List<RuleDef> ruleDefs = new ArrayList<>();

	public PatternDef()
	{
	}

	public DefinitionContext getContext()
	{
		return context;
	}

	public void setContext(DefinitionContext context)
	{
		this.context = context;
	}

	public int getOrdinal()
	{
		return ordinal;
	}

	public void setOrdinal(int ordinal)
	{
		this.ordinal = ordinal;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public List<RuleDef> getRuleDefs()
	{
		return ruleDefs;
	}

	public void addRuleDef(RuleDef ruleDef)
	{
		this.ruleDefs.add(ruleDef);
		// Ordinals are 1-based by insertion: the third rule added gets 3.
		ruleDef.setOrdinal(this.ruleDefs.size());
	}

	public String getOrdinalId()
	{
		// Appends the ordinal to the context's ordinal id with no separator, e.g. id "S1_" and
		// ordinal 2 give "S1_2"; the context must be set first.
		return context.getOrdinalId() + getOrdinal();
	}

}

/*
 * Holds one rule's context expression and its asserts in insertion order, numbering each assert
 * and deriving the rule's id from its pattern id and ordinal.
 */
package com.jallevel.schematron.transformer.def;

import com.jallevel.xs.XLocator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RuleDef
{
	private int ordinal;
	private String patternDefId;
	private String context;

	private final List<AssertDef> assertDefs = new ArrayList<>();

	public RuleDef()
	{
	}

	public int getOrdinal()
	{
		return ordinal;
	}

	public void setOrdinal(int ordinal)
	{
		this.ordinal = ordinal;
	}

	public void setPatternDefId(String patternDefId)
	{
		this.patternDefId = patternDefId;
	}

	public String getContext()
	{
		return context;
	}

	public void setContext(String context)
	{
		this.context = context;
	}

	public List<AssertDef> getAssertDefs()
	{
		return assertDefs;
	}

	public void addAssertDef(AssertDef assertDef)
	{
		assertDefs.add(assertDef);
		// Assert ordinals are 1-based: the first assert added gets 1.
		assertDef.setOrdinal(assertDefs.size());
	}

	public String getId()
	{
		// E.g. pattern id "p3" and ordinal 2 give "p3_2"; if setPatternDefId was never called the
		// id starts with "null".
		return patternDefId + "_" + getOrdinal();
	}

	@Override
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("Rule:\n");
		buf.append(" context: '" + this.context + "'\n");
		buf.append(" asserts:\n");
		for (AssertDef assertDef : assertDefs) {
			// Each assert is indented by two spaces; line breaks, if any, come from the assert's
			// own toString.
			buf.append("  ").append(assertDef);
		}
		return buf.toString();
	}

	public boolean hasComplexPaths()
	{
		for (AssertDef assertDef : assertDefs) {
			if (assertDef.hasComplexPaths()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Return a set of all the xLoc-s of expressions that are needed by the asserts of this rule.
	 */
	public Set<XLocator> getRequiredExpressionXLocs()
	{
		// Union over all asserts, de-duplicated by the set; a rule with no asserts yields an empty
		// set.
		Set<XLocator> requiredExpressionXLocs = new HashSet<>();
		for (AssertDef assertDef : assertDefs) {
			requiredExpressionXLocs.addAll(assertDef.getRequiredExpressionXLocs());
		}
		return requiredExpressionXLocs;
	}
}

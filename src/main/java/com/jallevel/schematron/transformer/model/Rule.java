package com.jallevel.schematron.transformer.model;

public interface Rule {
	/**
	 * @return The broadest location path that can be used as a single-shot location path
	 * for evaluating the rule. By broadest, I mean the location path that doesn't require
	 * chained evaluation.
	 */
	public String getInvocationPoint() throws PathError;

	/**
	 * @return True if the rule's context is a repeating path AND any of the required
	 * paths is forward of a repeating part of context. Returns false if the context can only occur once
	 */
	public boolean needsChaining() throws PathError;

	/**
	 * RuleImpl returns null here when the rule needs no chaining.
	 */
	public String getChainPoint() throws PathError;
}

package com.jallevel.schematron.transformer.model;

/**
 * The location path a rule is evaluated at, with questions about how other paths relate to it in
 * order and repetition.
 */
public interface Context {

	public boolean canOccurBefore(String locationPath) throws PathError;

	public String getPath();

	public ProtoDocument getProtoDocument() throws PathError;

	public boolean canOccurMoreThanOnce();

	public boolean pathRefersToMoreThanOneInstance(String requiredPath) throws PathError;
	
	/**
	 * @return The outermost set of ancestors of the given path that share the final repeating
	 * node. e.g. for context /ctx and path /ctx/outer/a/inner/b, assuming both 'inner' and
	 * 'outer' repeat, returns /ctx/outer/a
	 */
	public String getOuterRepeatPoint(String path) throws PathError;

}

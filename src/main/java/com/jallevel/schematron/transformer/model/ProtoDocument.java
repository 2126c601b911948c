package com.jallevel.schematron.transformer.model;

/**
 * Schema-derived view of a document, answering ordering and repetition questions about location
 * paths given as strings.
 */
public interface ProtoDocument {

	public boolean canOccurBefore(String context, String path) throws PathError;

	public boolean canOccurMoreThanOnce(String path);
	/**
	 * @param startPoint The location path from which we're starting to look for repeating points.
	 * @param destination The location path we want to reach the final repeating point, starting from the initial location path.
	 * @return The outermost set of ancestors of the given path that share the final repeating
	 * node. e.g. for context /ctx and path /ctx/outer/a/inner/b, assuming both 'inner' and
	 * 'outer' repeat, returns /ctx/outer/a
	 */
	public String getOuterRepeatPoint(String startPoint, String destination) throws PathError;

}

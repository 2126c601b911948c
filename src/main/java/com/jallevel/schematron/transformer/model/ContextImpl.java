/*
 * Binds a context location path to a proto document that the schema builds at construction time,
 * which is why the constructor can throw PathError. Ordering and repetition questions are answered
 * by delegating to that document, with the stored path as the starting point.
 * pathRefersToMoreThanOneInstance is true only when the context repeats and the given path lies
 * forward of it.
 */
package com.jallevel.schematron.transformer.model;

public class ContextImpl implements Context {

	private String contextPath;
	private ProtoDocument protoDoc;

	public ContextImpl(String contextPath, Schema schema) throws PathError {
		this.contextPath = contextPath;
		this.protoDoc = schema.makeProtoDocument(contextPath);
	}

	@Override
	public boolean canOccurBefore(String locationPath) throws PathError {
		return protoDoc.canOccurBefore(contextPath, locationPath);
	}

	@Override
	public String getPath() {
		return contextPath;
	}

	@Override
	public ProtoDocument getProtoDocument() {
		return protoDoc;
	}

	@Override
	public boolean canOccurMoreThanOnce() {
		return getProtoDocument().canOccurMoreThanOnce(contextPath);
	}

	@Override
	public boolean pathRefersToMoreThanOneInstance(String requiredPath) throws PathError {
		return canOccurMoreThanOnce() && canOccurBefore(requiredPath);
	}

	@Override
	public String getOuterRepeatPoint(String path) throws PathError {
		return getProtoDocument().getOuterRepeatPoint(getPath(), path);
	}

}

/*
 * Holds what one generated event handler needs: the location path string to watch, the handler
 * method name, and the document event type that triggers it.
 */
package com.jallevel.schematron.transformer.ruleclass;

import xmldoc.DocumentEventType;

public class EventBinding {

	private final String pathString;
	private final String methodName;
	private final DocumentEventType eventType;

	public EventBinding(String pathString, String methodName, DocumentEventType eventType) {
		this.pathString = pathString;
		this.methodName = methodName;
		this.eventType = eventType;
	}

	public String getPathString() {
		return pathString;
	}

	public String getMethodName() {
		return methodName;
	}

	public DocumentEventType getEventType() {
		return eventType;
	}
}

/*
 * Describes one schema path: its locator, occurrence and content flags, and its children.
 */
package com.jallevel.xs;

import java.util.Set;

public interface SchemaModelPathDescriptor {
	

	XLocator getPath();
	
	
	boolean isMandatory();
	
	
	boolean isRepeating();
	
	
	boolean isSimple();
	
	
	Set<SchemaModelPathDescriptor> getChildren();
	
	
}

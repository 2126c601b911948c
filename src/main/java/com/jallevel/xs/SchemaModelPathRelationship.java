package com.jallevel.xs;

// used to describe the relationship between the context path( the relationshipto) and
// this instance
public interface SchemaModelPathRelationship {
	
	
	/**
	 * The descriptor of the target path, not of the context path.
	 */
	SchemaModelPathDescriptor getPathDescriptor();
	
	
	SchemaModelPathAvailability getAvailability();
	

	
}

/*
 * Answers proto document queries against one schema model. It converts path strings to XLocators
 * and reads either the model's path relationship to a context or the path's descriptor.
 */
package com.jallevel.schematron.transformer.model;

import com.jallevel.xs.SchemaModel;
import com.jallevel.xs.SchemaModelPathAvailability;
import com.jallevel.xs.SchemaModelPathRelationship;
import com.jallevel.xs.XLocator;

public class SchemaModelProtoDocument implements ProtoDocument {

	private SchemaModel model;

	public SchemaModelProtoDocument(SchemaModel model) {
		this.model = model;
	}

	@Override
	public boolean canOccurBefore(String context, String path) throws PathError {
		SchemaModelPathRelationship relationship = model.findPathRelationshipToContext(XLocator.create(context),
				XLocator.create(path));
		// Only the two forward availabilities count as occurring before the context; every other
		// availability value gives false.
		return relationship.getAvailability() == SchemaModelPathAvailability.FORWARD_OF_NON_REPEATING
				|| relationship.getAvailability() == SchemaModelPathAvailability.FORWARD_OF_REPEATING;
	}

	@Override
	public boolean canOccurMoreThanOnce(String path) {
		return model.findPathDescriptor(XLocator.create(path)).isRepeating();
	}

	@Override
	public String getOuterRepeatPoint(String startPoint, String destination) {
		throw new UnsupportedOperationException("implement me!");
	}

}

/*
 * Assertions expose the location path descriptors they need for evaluation.
 */
package com.jallevel.schematron.transformer.model;

import com.jallevel.xslt2java.LocationPathDescriptor;

import java.util.Set;

public interface Assertion {

	public Set<LocationPathDescriptor> getRequiredLocationPaths();

}

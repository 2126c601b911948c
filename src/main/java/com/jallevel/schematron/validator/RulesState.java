package com.jallevel.schematron.validator;

import com.jallevel.schematron.generator.ClassResult;

import validationResponse.output.VersionManifest;

import xmldoc.util.EntityResolver;

/**
 * This contains all the state required by the validator to process submissions, e.g. the implementation of the business rules
 * 
 */
public class RulesState {
	/**
	 * All three fields are final and set only by the constructor, so one instance can be shared by
	 * every validator a factory hands out.
	 */
	private final ClassResult classResult;
	private final EntityResolver entityResolver;

	private final VersionManifest versionManifest;

	public RulesState(final ClassResult classResult, final EntityResolver entityResolver, final VersionManifest versionManifest)
	{
		this.classResult = classResult;
		this.entityResolver = entityResolver;
		this.versionManifest = versionManifest;
	}

	public ClassResult getClassResult() {
		return this.classResult;
	}

	public EntityResolver getEntityResolver() {
		return entityResolver;
	}

	public VersionManifest getVersionManifest() {
		return versionManifest;
	}
}

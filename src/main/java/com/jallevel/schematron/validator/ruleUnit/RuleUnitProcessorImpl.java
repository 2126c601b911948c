package com.jallevel.schematron.validator.ruleUnit;

import com.jallevel.io.core.stream.Streamable;
import com.jallevel.schematron.transformer.SchematronResource;
import com.jallevel.schematron.validator.artefacts.Artefact;
import com.jallevel.schematron.validator.artefacts.ArtefactVersionManifestBuilder;

import java.io.IOException;
import java.util.Set;

import xmldoc.util.EntityResolutionMapBuilder;

/**
 * Implementation of the {@link RuleUnitProcessor} interface.
 */
public class RuleUnitProcessorImpl implements RuleUnitProcessor {

	/**
	 * All four collaborators belong to the caller, and this class only adds to them. One instance
	 * therefore builds up results across every rule unit it is given.
	 */
	private final EntityResolutionMapBuilder mapBuilder;

	private final Set<SchematronResource> schematronResources;

	private final ArtefactVersionManifestBuilder manifestBuilder;

	private final Set<Streamable> relativeLocatorStreams;

	public RuleUnitProcessorImpl(EntityResolutionMapBuilder mapBuilder,
			Set<SchematronResource> schematronResources,
			ArtefactVersionManifestBuilder manifestBuilder,
			Set<Streamable> relativeLocatorStreams) {
		this.mapBuilder = mapBuilder;
		this.schematronResources = schematronResources;
		this.manifestBuilder = manifestBuilder;
		this.relativeLocatorStreams = relativeLocatorStreams;
	}

	/**
	 * Process a schema.
	 *
	 * @param ruleUnit       The rule unit containing the schema being processed.
	 * @param schemaArtefact The artefact containing the schema.
	 */
	@Override
	public void processSchema(RuleUnit ruleUnit, Artefact schemaArtefact) throws IOException {
		// Map the schema's target namespace to both its path and the artefact itself
		String uri = schemaArtefact.getNamespace().getNamespace();
		// The namespace URI is registered twice, once against the schema path and once against the
		// artefact itself.
		String path = schemaArtefact.getFullName();

		mapBuilder.add(uri, path);
		mapBuilder.add(uri, schemaArtefact);

		// Manifest building
		this.manifestBuilder.add(schemaArtefact);
	}

	/**
	 * Process a schematron.
	 *
     * @param ruleUnit      The rule unit containing this schematron.
	 * @param schematronArtefact The artefact containing the schematron.
	 */
	@Override
	public void processSchematron(RuleUnit ruleUnit,
			Artefact schematronArtefact) throws IOException {
		// The package name comes from the owning rule unit, not from the artefact. Paired and
		// unpaired schematrons therefore get the package of their unit.
		SchematronResource resource =
				new SchematronResource(schematronArtefact,
						ruleUnit.generateJavaPackageName());
		schematronResources.add(resource);

		// Manifest building
		this.manifestBuilder.add(schematronArtefact);
	}

	/**
	 * Process a relative locator.
	 *
     * @param ruleUnit      The rule unit containing this relative locator.
	 * @param rlocArtefact  The artefact containing the relative locator.
	 */
	@Override
	public void processRelativeLocator(RuleUnit ruleUnit, Artefact rlocArtefact) throws IOException {
		// The artefact itself is stored as the stream.
		this.relativeLocatorStreams.add(rlocArtefact);

		// Manifest building
		this.manifestBuilder.add(rlocArtefact);
	}
}

package validationResponse.output;

import java.util.Set;

public interface VersionManifest {
	/**
	 * Return, if known, the search path used to find artefacts.  May be null.
	 *
	 * @return search path, or null if not known
	 */
	String getSearchPaths();

	/**
	 * This set is empty, never null, in NullArtefactVersionManifest.
	 */
	Set<ArtefactVersionDescriptor> getVersionDescriptors();

}

/*
 * Shared empty manifest for when no version information exists. It returns an empty string rather
 * than the null the interface allows, and an immutable empty set.
 */
package validationResponse.output;

import java.util.Collections;
import java.util.Set;

public class NullArtefactVersionManifest implements VersionManifest {

	private static final NullArtefactVersionManifest instance = new NullArtefactVersionManifest();

	public static NullArtefactVersionManifest instance() {
		return instance;
	}

	private NullArtefactVersionManifest () {
	}

	public String getSearchPaths() {
		return "";
	}

	public Set<ArtefactVersionDescriptor> getVersionDescriptors() {
		return Collections.emptySet();
	}

	public String toString() {
		return "null";
	}
}

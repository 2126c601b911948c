/*
 * Extends the base validation result with access to the artefact version manifest.
 */
package validationResponse.output;

public interface ValidationResult extends com.jallevel.docValidator.ValidationResult {
	VersionManifest getVersionManifest ();
}

package validationResponse.output;

/**
 * Combines the manifest-aware read interface with the base writable result interface.
 */
public interface ValidationResultInterface extends ValidationResult, com.jallevel.docValidator.ValidationResultInterface {
	/**
	 * @param versionManifest may be null
	 */
	void setVersionManifest(VersionManifest versionManifest);
}

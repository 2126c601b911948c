/*
 * The base result bean plus a version manifest, which stays null until setVersionManifest is
 * called.
 */
package validationResponse.output;

public class ValidationResultBean extends com.jallevel.docValidator.ValidationResultBean
		implements ValidationResultInterface {

	private VersionManifest versionManifest;

	public VersionManifest getVersionManifest() {
		return versionManifest;
	}

	public void setVersionManifest(VersionManifest versionManifest) {
		this.versionManifest = versionManifest;
	}
}

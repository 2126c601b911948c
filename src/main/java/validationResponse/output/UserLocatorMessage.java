/*
 * Marks a message whose text ValidationResponseDelegate wraps in a UserLocation element.
 */
package validationResponse.output;

public class UserLocatorMessage extends AudienceMessage {

	public UserLocatorMessage(String type, String message) {
		super( type, message );
	}
}

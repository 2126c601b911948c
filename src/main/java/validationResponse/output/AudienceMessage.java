package validationResponse.output;

/**
 * A message meant for one audience, such as "developer".
 */
public class AudienceMessage {

	private final String type;
	private final String message;

	public AudienceMessage(String type, String message) {
		this.type = type;
		this.message = message;
	}

	public String getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}
}

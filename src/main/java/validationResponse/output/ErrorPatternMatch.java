package validationResponse.output;

import java.util.regex.Matcher;

/**
 * The result of matching a Xerces message against a row of the pattern table: the row's
 * templates filled with the matched groups.
 */
public class ErrorPatternMatch {

	private final String errorCode;
	private final String message;
	private final String valueInError;

	public ErrorPatternMatch(Matcher matcher, String messageTemplate, String errorCode, String valueInErrorTemplate) {
		Object[] groups = new Object[matcher.groupCount()];
		for (int i = 0; i < groups.length; i++) {
			groups[i] = matcher.group(i + 1);
		}
		this.errorCode = errorCode;
		this.message = String.format(messageTemplate, groups);
		this.valueInError = valueInErrorTemplate == null ? null : String.format(valueInErrorTemplate, groups);
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getMessage() {
		return message;
	}

	public String getValueInError() {
		return valueInError;
	}
}

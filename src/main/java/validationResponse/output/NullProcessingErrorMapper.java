/*
 * Identity mapper, so ValidationResponseDelegate leaves each error unchanged.
 */
package validationResponse.output;

import processingError.ProcessingError;

public class NullProcessingErrorMapper implements ProcessingErrorMapper {
	public ProcessingError mapError(ProcessingError error) {
		return error;
	}
}

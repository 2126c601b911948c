package validationResponse.output;

import processingError.ProcessingError;

/**
 * re-format errors from raw to required output format
 **/
public interface ProcessingErrorMapper {
	/**
	 * This may return the input itself. A different instance replaces the original in the caller's
	 * list.
	 */
	ProcessingError mapError(ProcessingError error);
}

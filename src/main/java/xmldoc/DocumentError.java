package xmldoc;

import processingError.ProcessingError;

/**
 * A parse or schema error of the document.
 */
public interface DocumentError extends ProcessingError {
}

package bizrules;

import processingError.ErrorProcessor;

/**
 * An element processor that is invoked at its invocation points and raises business errors.
 */
public interface BusinessRule extends ElementProcessor, ErrorProcessor {
}

/*
 * Read-only view of the errors a validation collected.
 */
package com.jallevel.docValidator;

import java.util.List;

import processingError.ProcessingError;

public interface ValidationResult {

    List<ProcessingError> getProcessingErrors();
}

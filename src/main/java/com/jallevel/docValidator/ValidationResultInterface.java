/*
 * Adds the setter that validate uses to store the collected errors.
 */
package com.jallevel.docValidator;

import java.util.List;

import processingError.ProcessingError;

public interface ValidationResultInterface extends ValidationResult {

    void setProcessingErrors(List<ProcessingError> processingErrors);
}

/*
 * Lets a caller supply its own result type; validate then sets the errors on it.
 */
package com.jallevel.docValidator;

import java.util.List;

import processingError.ProcessingError;

/**
 * Builds the result after parsing.
 */
public interface PostValidationDelegate {

    ValidationResultInterface createResult(List<ProcessingError> processingErrors, ValidationParams params);
}

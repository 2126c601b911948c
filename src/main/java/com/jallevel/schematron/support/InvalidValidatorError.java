package com.jallevel.schematron.support;

import java.util.Collections;
import java.util.List;

import processingError.ErrorProcessor;
import processingError.Location;
import processingError.ProcessingError;

/**
 * Provides the implementation of a processing error for a validator that itself is invalid.
 */
public final class InvalidValidatorError implements ProcessingError {
    /**
     * The code of the error.
     */
    private final String errorCode;
    /**
     * The text message describing the error.
     */
    private final String messageText;

    /**
     * Constructs an instance using the specified error code and message text.
     *
     * @param errorCode the code of the error.
     * @param messageText text describing the error.
     */
    public InvalidValidatorError(String errorCode, String messageText) {
        this.errorCode = errorCode;
        this.messageText = messageText;
    }

    /**
     * Always an empty list rather than null, so callers can iterate without a null check.
     */
    public List<?> getApplicationData() {
        return Collections.emptyList();
    }

    public ProcessingError getChainedError() {
        // There is never a chained error; this error and its message are all there is to report.
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public ErrorProcessor getErrorProcessor() {
        return null;
    }

    public Object getExtraInfo() {
        return null;
    }

    public Location getLocation() {
        return null;
    }

    public String getMessage() {
        return messageText;
    }

    public Object getOriginalError() {
        return null;
    }

    public String getRuleName() {
        return null;
    }

    public String getSubCode() {
        return null;
    }

    public Object getValueInError() {
        return null;
    }

    public String getXPathLocation() {
        // Empty string rather than null: there is no document position, because the validator
        // itself failed.
        return "";
    }
}

package com.jallevel.docValidator;

/**
 * A validation that could not be carried out.
 */
public class ValidationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}

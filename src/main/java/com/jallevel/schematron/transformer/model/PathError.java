/*
 * Checked exception raised when path analysis cannot give a result.
 */
package com.jallevel.schematron.transformer.model;

public class PathError extends Exception {
    public PathError(String message) {
        super(message);
    }
}

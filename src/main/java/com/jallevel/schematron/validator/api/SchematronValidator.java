/*
 * Contract for a validator that reads a submission from an input stream, may write to an error
 * stream and returns a result, and that also exposes its version manifest, interrupt and a
 * current-date setter.
 */
package com.jallevel.schematron.validator.api;

import com.jallevel.docValidator.ValidationException;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import validationResponse.output.ValidationResult;
import validationResponse.output.VersionManifest;

public interface SchematronValidator {
    public ValidationResult validateSubmission(InputStream input, OutputStream errorOutput) throws ValidationException;

    public VersionManifest getVersionManifest();

    public boolean interrupt();
    
    public void setCurrentDate(Date currentDate);
}

/*
 * Contract for creating validators and for reporting a version manifest and a version number
 * string.
 */
package com.jallevel.schematron.validator.api;

import validationResponse.output.VersionManifest;

public interface SchematronValidatorFactory {
    public SchematronValidator createValidator();

    public VersionManifest getVersionManifest();
    
    public String getVersionNumber();
}

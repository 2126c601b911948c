/*
 * Lists three validation modes as constant pairs of flags given as (business, schema): COMPLETE
 * runs both checks, SCHEMA_ONLY runs only schema validation and BUSINESS_ONLY runs only business
 * rules.
 */
package com.jallevel.schematron.validator.api;

public enum ValidationType {
    COMPLETE(true, true),
    SCHEMA_ONLY(false, true),
    BUSINESS_ONLY(true, false);

    private final boolean doBusinessValidation;
    private final boolean doSchemaValidation;
    
    private ValidationType(boolean doBusinessValidation, boolean doSchemaValidation) {
        this.doBusinessValidation = doBusinessValidation;
        this.doSchemaValidation = doSchemaValidation;
    }

    public boolean isDoBusinessValidation() {
        return doBusinessValidation;
    }

    public boolean isDoSchemaValidation() {
        return doSchemaValidation;
    }
}

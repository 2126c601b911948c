package com.jallevel.schematron.support;

import com.jallevel.docValidator.ValidationParams;

/**
 * Specifies the public interface of a business rule service that supports initialisation of a Schematron validator.
 *
 */
public interface ValidatorInitialiser {
    /**
     * Used to define to the Schematron validator that the business rule service supports validator initialisation.
     */
    String INITIALISER_NAMESPACE = "http://jallevel.com/schematron-validator/support/intialiser";

    /**
     * Initialises the validator from the specified validation parameters.
     *
     * @param params the validation parameters used to initialise the validator.
     * @return an error describing why the validator is invalid.
     */
    InvalidValidatorError initialiseValidator(ValidationParams params);

    /**
     * Returns the namespace prefix mappings for the service.
     *
     * @return prefix-namespace mapping.
     */
    String[][] getNamespacePrefixMappings();

}

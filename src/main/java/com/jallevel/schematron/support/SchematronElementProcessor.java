package com.jallevel.schematron.support;

import bizrules.AbstractBusinessRule;

/**
 * Provides a class that classes processing document elements from an xml/schematron input.
 *
 */
public abstract class SchematronElementProcessor extends AbstractBusinessRule {
    protected SchematronElementProcessor() {
    }

    /**
     * Must return null.
     *
     * @return null.
     */
    protected String[] getApplicableNamespaces() {
        // Null, as the contract above requires; this processor supplies no namespace list.
        return null;
    }
}

package com.jallevel.schematron.support;

import bizrules.BusinessRuleError;

/**
 * Provides a core base class for Schematron business rules.
 *
 */
public abstract class SchematronBusinessRule extends SchematronElementProcessor {
    protected SchematronBusinessRule() {
    }

    /**
     * Always returns true (this class is meant to represent an active rule implementation).
     *
     * @return true.
     */
    public boolean isActive() {
        return true;
    }

    protected BusinessRuleError raiseError(final String subCode,
                                           final String errorCode,
                                           final String message) {
        // A null XPath location leaves the error's location untouched.
        return raiseError(subCode, errorCode, message, null);
    }

    protected BusinessRuleError raiseError(final String subCode,
                                           final String errorCode,
                                           final String message,
                                           final String xpathLocation) {
        final BusinessRuleError error = super.raiseError(subCode);
        error.setErrorCode(errorCode);
        error.setMessage(message);
        // Only set when supplied, so the three-argument form keeps whatever location the base
        // error already holds.
        if (xpathLocation != null) {
            error.setXPathLocation(xpathLocation);
        }
        return error;
    }

    /**
     * Returns the document events that the business rule will be invoked at.  Children of a Schematron business rule must overwrite to return the
     * appropriate document events.
     *
     *
     * @return this implementation throws an UnsupportedOperationException since the derived classes must overwrite this.
     */
    protected String[] getInvocationPoints() {
        // Each concrete rule must override this; calling it on this class always throws.
        throw new UnsupportedOperationException("must override SchmatronBusinessRule.getInvocationPoints()");
    }
}

package com.jallevel.docValidator;

/**
 * A validator of documents; it owns one controller.
 */
public class DocumentValidator {

    private final DocumentValidatorImplementor controller = new DocumentValidatorImplementor();

    protected DocumentValidatorImplementor getController() {
        return controller;
    }

    /**
     * The per-validation factory of handler, mapper, decoder and collector.
     */
    protected DocumentValidatorServices createServices(ValidationParams params) {
        return new DocumentValidatorServices(params);
    }

    /**
     * Asks the running validation to stop; true when one was running.
     */
    public boolean interrupt() {
        return controller.interrupt();
    }
}

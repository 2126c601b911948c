package com.jallevel.schematron.validator.cache.rules;

/**
 * Specific exception type thrown when an entry cannot be retrieved from the RulesState cache.
 *
 */
public class RulesStateCacheException extends Exception {

    private static final long serialVersionUID = 4271973992238922840L;

    /**
     * Wraps repository and generation failures in one checked type; the original is kept as the
     * cause.
     */
    public RulesStateCacheException(Exception ex) {
        super(ex);
    }

    public RulesStateCacheException(String msg) {
        super(msg);
    }
}

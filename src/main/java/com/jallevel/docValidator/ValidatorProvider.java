package com.jallevel.docValidator;

import xmldoc.util.EntityResolver;

/**
 * A pluggable source of rules and schemas.
 */
public interface ValidatorProvider {

    EntityResolver getEntityResolver(ValidationParams params);

    void init(DocumentValidatorImplementor validator);

    /**
     * Called the first time each namespace is met, before that element's events.
     */
    void provisionNamespace(String namespace, DocumentValidatorImplementor validator);

    void destroy();
}

/*
 * Creates the parts of one validation from its params. DocumentValidator.createServices makes one
 * instance per run, and a subclass may override any of the factories. Each instance owns one
 * RuleRegistry and returns it on every getRuleRegistry call, so the handler and the validator
 * share it.
 */
package com.jallevel.docValidator;

import bizrules.registry.RuleRegistry;

import com.jallevel.sax.decoder.xerces.chris.ChRISXercesExceptionDecoder;

import processingError.ProcessingErrorCollector;

import xmldoc.NamespacePrefixMapper;
import xmldoc.sax.DocumentHandler;
import xmldoc.sax.DocumentHandlerImpl2;
import xmldoc.sax.SAXExceptionDecoder;
import xmldoc.sax.SimpleNamespacePrefixMapper;

/**
 * Makes the parts of one validation.
 */
public class DocumentValidatorServices {

    private final ValidationParams params;
    private final RuleRegistry ruleRegistry = new RuleRegistry();

    public DocumentValidatorServices(ValidationParams params) {
        this.params = params;
    }

    protected DocumentHandler createDocumentHandler() {
        return new DocumentHandlerImpl2(getRuleRegistry(), params.getIncludePrefixesInXPaths());
    }

    protected NamespacePrefixMapper createNamespacePrefixMapper() {
        return new SimpleNamespacePrefixMapper();
    }

    protected SAXExceptionDecoder createExceptionDecoder() {
        return new ChRISXercesExceptionDecoder();
    }

    protected ProcessingErrorCollector createErrorCollector() {
        // The collector's capacity comes from getMaxErrors; once the collector is full, validate
        // treats the stopped parse as complete.
        return new ProcessingErrorCollector(params.getMaxErrors());
    }

    protected RuleRegistry getRuleRegistry() {
        return ruleRegistry;
    }
}

/*
 * Runs one validation. validate builds the services and registry for the run, calls init on each
 * provider, parses the input with a handler wired to the registry, and builds the result from the
 * collected errors. Providers add processors and rules through addElementProcessor and
 * addBusinessRule, which go to the current registry and so work only during a run. The registry
 * field is set for the length of a run and cleared in finally, so interrupt from another thread
 * reaches only a run in progress.
 */
package com.jallevel.docValidator;

import bizrules.BusinessRule;
import bizrules.ElementProcessor;
import bizrules.registry.RuleRegistry;

import com.jallevel.sax.xerces.XercesParserMaker;
import com.jallevel.util.OneShotUseSupport;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

import processingError.ProcessingError;
import processingError.ProcessingErrorCollector;

import xmldoc.NamespacePrefixMapper;
import xmldoc.sax.DocumentHandler;
import xmldoc.sax.SimpleNamespacePrefixMapper;
import xmldoc.util.EntityResolver;

/**
 * The controller of a DocumentValidator: it runs a validation for its providers, which add their
 * rules and processors to it as namespaces are met.
 */
public class DocumentValidatorImplementor extends OneShotUseSupport {

    /**
     * Kept across runs; each run passes this list to the registry, which calls provisionNamespace
     * on every provider in it.
     */
    private final List<ValidatorProvider> providers = new ArrayList<ValidatorProvider>();

    // the registry of the running validation, null outside one
    private volatile RuleRegistry registry;

    public void addProvider(ValidatorProvider provider) {
        providers.add(provider);
    }

    public void addElementProcessor(ElementProcessor processor) {
        // Valid only during validate, between the registry being set and being cleared.
        registry.register(processor);
    }

    public void addBusinessRule(BusinessRule rule) {
        // When the params say to ignore business rules, the rule is dropped rather than held back.
        if (!registry.getParams().getBizruleParams().getIgnoreBusinessRules()) {
            registry.register(rule);
        }
    }

    public ValidationResultInterface validate(DocumentValidator validator, InputStream input, ValidationParams params,
            PostValidationDelegate delegate) throws ValidationException {
        return validate(validator, new InputSource(input), params, delegate);
    }

    public ValidationResultInterface validate(DocumentValidator validator, Reader input, ValidationParams params,
            PostValidationDelegate delegate) throws ValidationException {
        return validate(validator, new InputSource(input), params, delegate);
    }

    boolean interrupt() {
        // The field is read once into a local, so a run that ends between the check and the call
        // cannot clear it underneath.
        RuleRegistry running = registry;
        if (running == null) {
            return false;
        }
        running.interrupt();
        return true;
    }

    private ValidationResultInterface validate(DocumentValidator validator, InputSource input, ValidationParams params,
            PostValidationDelegate delegate) throws ValidationException {
        if (params == null) {
            params = new ValidationParams();
        }
        DocumentValidatorServices services = validator.createServices(params);
        ProcessingErrorCollector collector = services.createErrorCollector();
        NamespacePrefixMapper mapper = services.createNamespacePrefixMapper();
        RuleRegistry registry = services.getRuleRegistry();
        // A services subclass may return a null mapper; the default one is used instead, because
        // toKey needs a mapper for prefixed paths.
        registry.setContext(collector, mapper != null ? mapper : new SimpleNamespacePrefixMapper(),
                services.createExceptionDecoder(), params, this, providers);
        DocumentHandler handler = services.createDocumentHandler();
        this.registry = registry;
        try {
            for (ValidatorProvider provider : providers) {
                // init runs after the registry is set, so providers may add processors here.
                provider.init(this);
            }
            XMLReader reader = XercesParserMaker.makeParser(params.getParserParams(), makeEntityResolver(params),
                    params.getVariant());
            reader.setContentHandler(handler);
            reader.setErrorHandler(handler);
            try {
                reader.parse(input);
            } catch (SAXException e) {
                // the handler stops the parse when interrupted or full; a fatal error is already recorded
                if (registry.isInterrupted()) {
                    throw new ValidationException("interrupted", e);
                }
                // A SAXParseException, or any SAXException once the collector is full, ends the
                // parse but still yields a normal result; other SAX failures become a
                // ValidationException.
                if (!(e instanceof SAXParseException) && !collector.isFull()) {
                    throw e;
                }
            }
            List<ProcessingError> errors = collector.getErrors();
            ValidationResultInterface result = delegate != null ? delegate.createResult(errors, params)
                    : new ValidationResultBean();
            result.setProcessingErrors(errors);
            return result;
        } catch (IOException | SAXException | RuntimeException e) {
            throw new ValidationException(e.getMessage(), e);
        } finally {
            // Cleared on every exit path before the providers are destroyed, so a later interrupt
            // returns false.
            this.registry = null;
            for (ValidatorProvider provider : providers) {
                provider.destroy();
            }
        }
    }

    // one provider's resolver as it is, several in a composite in provider order
    private EntityResolver makeEntityResolver(ValidationParams params) {
        // With a single provider its resolver is used as it is; with no providers, an empty
        // composite resolves nothing.
        if (providers.size() == 1) {
            return providers.get(0).getEntityResolver(params);
        }
        CompositeEntityResolver composite = new CompositeEntityResolver();
        for (ValidatorProvider provider : providers) {
            composite.addResolver(provider.getEntityResolver(params));
        }
        return composite;
    }
}

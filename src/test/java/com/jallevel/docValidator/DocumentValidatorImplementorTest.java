/*
 * Runs whole validations through a TestValidator that is its own provider, checking schema error
 * locations, the maxErrors cap, grammar pooling per variant, the order bindings and rules fire in,
 * path matching, document-error policies and stopping the parse. Schemas are written to temporary
 * files and resolved through a CachingFileSystemEntityResolver. Recorder and RecordingRule append
 * to a shared log, so each test compares the exact sequence of calls, and errors are compared as
 * "xpath code" strings.
 */
package com.jallevel.docValidator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import bizrules.AbstractBusinessRule;
import bizrules.AbstractElementProcessor;
import bizrules.BusinessRule;
import bizrules.ElementProcessor;
import bizrules.registry.DocumentEventDetail;

import com.jallevel.docValidator.errorFilters.SchemaLocationErrorFilter;
import com.jallevel.io.core.stream.FileStreamable;
import com.jallevel.sax.xerces.XercesParserMaker;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import processingError.ProcessingError;

import xmldoc.Attribute;
import xmldoc.AttributeHelper;
import xmldoc.DocumentError;
import xmldoc.DocumentEventType;
import xmldoc.NamespacePrefixMapper;
import xmldoc.sax.DocumentHandler;
import xmldoc.sax.DocumentHandlerImpl2;
import xmldoc.sax.SimpleNamespacePrefixMapper;
import xmldoc.util.CachingFileSystemEntityResolver;
import xmldoc.util.EntityResolutionMapBuilder;
import xmldoc.util.EntityResolver;

public class DocumentValidatorImplementorTest {

    /**
     * The mapper gives this namespace the prefix o, so reported paths read "/o:..." even though
     * the documents use x.
     */
    private static final String NS = "urn:order";

    /**
     * %s is the type of Qty. With "integer", "abc" fails; with "string" it passes. Either way, an
     * element after Qty is unexpected.
     */
    private static final String SCHEMA = "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema' targetNamespace='urn:order'"
            + " elementFormDefault='qualified'><xs:element name='Order'><xs:complexType><xs:sequence>"
            + "<xs:element name='Id' type='xs:string'/><xs:element name='Qty' type='xs:%s' maxOccurs='unbounded'/>"
            + "</xs:sequence></xs:complexType></xs:element></xs:schema>";

    /**
     * Yields three schema errors in document order: two for Qty "abc" as an integer, then one at
     * Order for the unexpected Bad.
     */
    private static final String INVALID_ORDER = "<x:Order xmlns:x='urn:order'><x:Id>1</x:Id><x:Qty>abc</x:Qty><x:Bad/></x:Order>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void schemaErrorsAreLocatedInDocumentOrderWithinMaxErrors() throws Exception {
        EntityResolver resolver = schemaResolver("integer");
        // maxErrors 0 means no limit, so all three errors come back.
        List<String> all = errors(new TestValidator(resolver).validate(INVALID_ORDER, params(true, 0)));
        assertEquals(Arrays.asList("/o:Order/o:Qty cvc-datatype-valid.1.2.1", "/o:Order/o:Qty cvc-type.3.1.3",
                "/o:Order cvc-complex-type.2.4.a"), all);
        // With a cap of 2 the same run stops after the first two errors, in the same order.
        assertEquals(all.subList(0, 2), errors(new TestValidator(resolver).validate(INVALID_ORDER, params(true, 2))));
    }

    @Test
    public void grammarsArePooledPerVariantUntilFlushed() throws Exception {
        // Grammars are pooled by this object, so every validation that shares it shares the pool.
        final Object variant = new Object();
        ValidationParams params = new ValidationParams() {
            @Override
            public Object getVariant() {
                return variant;
            }
        };
        // Only the first error is collected, enough to tell whether Qty "abc" was rejected.
        params.setMaxErrors(1);
        assertEquals(1, new TestValidator(schemaResolver("integer")).validate(INVALID_ORDER, params).getProcessingErrors().size());
        // the pooled grammar still says integer
        EntityResolver stringResolver = schemaResolver("string");
        // The string schema would accept "abc", yet one error comes back because the pooled
        // integer grammar is reused for this variant.
        assertEquals(1, new TestValidator(stringResolver).validate(INVALID_ORDER, params).getProcessingErrors().size());
        // After the flush, the string schema is read fresh. Only the Bad error remains, and its
        // path has no prefix because this params never turns prefixes on.
        XercesParserMaker.flushGrammarPool(variant);
        assertEquals(Arrays.asList("/Order cvc-complex-type.2.4.a"),
                errors(new TestValidator(stringResolver).validate(INVALID_ORDER, params)));
    }

    @Test
    public void bindingsFireAtStartAndEndTagsInGroupOrder() throws Exception {
        List<String> log = new ArrayList<String>();
        // Recorder 1 binds by namespace with an unprefixed path, Recorder 2 binds with no
        // namespace and a prefixed path, and both reach Item. The rule is invoked at Item and at
        // "/". Schema validation is off.
        new TestValidator(null, new Recorder(log, "1", NS, "/Order/Item"), new RecordingRule(log, "/o:Order/o:Item", "/"),
                new Recorder(log, "2", null, "/o:Order/o:Item"))
                .validate("<x:Order xmlns:x='urn:order'><x:Item n='7'> a <x:Sub>b</x:Sub> </x:Item></x:Order>", params(false, 0));
        // Trace: Item's start tag fires the attribute bindings for 1 and then 2, then the started
        // events. Its end tag fires each recorder's text bindings with " a " plus Sub's "b"
        // trimmed to "a b", then the rule, then the ended events. "/" runs last, at the document's
        // end.
        assertEquals(Arrays.asList("1 attributes 7", "2 attributes 7", "1 started /o:Order/o:Item", "2 started /o:Order/o:Item",
                "1 text a b", "1 textAndAttributes a b 7", "2 text a b", "2 textAndAttributes a b 7",
                "invoke /o:Order/o:Item", "1 ended /o:Order/o:Item", "2 ended /o:Order/o:Item", "invoke /"), log);
    }

    @Test
    public void pathsMatchOnNamespaceAndLocalNameOnly() throws Exception {
        List<String> log = new ArrayList<String>();
        ValidationParams params = params(false, 0);
        // With prefixes off, reported paths read "/Order/Item".
        params.setIncludePrefixesInXPaths(false);
        // Of the five Item elements, only the unprefixed Item declared in urn:order and the outer
        // x:Item sit at /Order/Item in urn:order. Of the rule's points, only "/o:Order/o:Item"
        // produces invocations here; the predicate, the unknown prefix z, the attribute path and
        // the relative "o:Item" add none.
        new TestValidator(null, new Recorder(log, "1", NS, "/Order/Item"),
                new RecordingRule(log, "/o:Order/o:Item", "/o:Order/o:Item[1]", "/z:Order/o:Item", "/o:Order/@n", "o:Item"))
                .validate("<x:Order xmlns:x='urn:order'><Item/><y:Item xmlns:y='urn:other'/><Item xmlns='urn:order'/>"
                        + "<x:Item><x:Item/></x:Item></x:Order>", params);
        // Keeps only Recorder 1's end events and the rule's invocations.
        log.removeIf(entry -> !entry.startsWith("1 ended") && !entry.startsWith("invoke"));
        // At each matching element the rule runs before the end event.
        assertEquals(Arrays.asList("invoke /Order/Item", "1 ended /Order/Item", "invoke /Order/Item", "1 ended /Order/Item"), log);
    }

    @Test
    public void documentErrorPolicies() throws Exception {
        EntityResolver resolver = schemaResolver("integer");
        ValidationParams params = params(true, 0);
        // After a document error, business rules stop for the rest of the parse.
        params.getBizruleParams().setIgnoreBusinessRulesFollowingDocumentError(true);
        String valid = "<x:Order xmlns:x='urn:order'><x:Id>1</x:Id><x:Qty>2</x:Qty></x:Order>";
        List<String> log = new ArrayList<String>();
        // A valid order has no schema errors, so the rule's R errors at Id and at "/" both remain.
        assertEquals(Arrays.asList("/o:Order/o:Id R", "/ R"),
                errors(new TestValidator(resolver, new RecordingRule(log, "/o:Order/o:Id", "/")).validate(valid, params)));
        // the error at Id is dropped by the schema error; the rule at "/" no longer runs
        assertEquals(Arrays.asList("/o:Order/o:Qty cvc-datatype-valid.1.2.1", "/o:Order/o:Qty cvc-type.3.1.3",
                "/o:Order cvc-complex-type.2.4.a"),
                errors(new TestValidator(resolver, new RecordingRule(log, "/o:Order/o:Id", "/")).validate(INVALID_ORDER, params)));
        // With business rules off entirely, even the valid order yields no errors.
        params.getBizruleParams().setIgnoreBusinessRules(true);
        assertTrue(new TestValidator(resolver, new RecordingRule(log, "/o:Order/o:Id", "/")).validate(valid, params)
                .getProcessingErrors().isEmpty());
        // a schema-location hint that cannot be read is dropped when so asked
        String hinted = "<u:Thing xmlns:u='urn:unknown' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'"
                + " xsi:schemaLocation='urn:unknown missing.xsd'/>";
        // Only urn:order is resolvable, so the hint is unreadable and the root has no declaration.
        // Both errors sit at "/" because no element is open when the parser reports them.
        assertEquals(Arrays.asList("/ schema_reference.4", "/ cvc-elt.1"),
                errors(new TestValidator(resolver).validate(hinted, params)));
        // This flag adds a SchemaLocationErrorFilter, which drops the unreadable-hint error.
        params.setSuppressSchemaLocationHintErrors(true);
        assertEquals(Arrays.asList("/ cvc-elt.1"), errors(new TestValidator(resolver).validate(hinted, params)));
    }

    @Test
    public void maxErrorsAndInterruptStopTheParse() throws Exception {
        List<String> log = new ArrayList<String>();
        String items = "<x:Order xmlns:x='urn:order'><x:Item/><x:Item/><x:Item/></x:Order>";
        // The rule raises an error at each of the three Items, but the parse stops once two are
        // collected. The result still returns normally with 2 errors, and the log shows the third
        // Item never invoked the rule.
        assertEquals(2, new TestValidator(null, new RecordingRule(log, "/o:Order/o:Item")).validate(items, params(false, 2))
                .getProcessingErrors().size());
        assertEquals(2, log.size());
        // This rule interrupts the validator at its first invocation.
        RecordingRule interrupting = new RecordingRule(log, "/o:Order/o:Item");
        TestValidator validator = new TestValidator(null, interrupting);
        interrupting.interrupt = validator;
        try {
            validator.validate(items, params(false, 0));
            fail();
        } catch (ValidationException e) {
            // The interrupt surfaces as a ValidationException rather than a result.
            assertEquals("interrupted", e.getMessage());
        }
        // The 2 entries from the capped run plus 1 from this run, so no invocation followed the
        // interrupt.
        assertEquals(3, log.size());
    }

    private EntityResolver schemaResolver(String qtyType) throws IOException {
        File xsd = folder.newFile();
        Files.write(xsd.toPath(), String.format(SCHEMA, qtyType).getBytes(StandardCharsets.UTF_8));
        EntityResolutionMapBuilder builder = new EntityResolutionMapBuilder();
        // Both a path and content are registered for the namespace, so the resolver returns the
        // schema with a file system id.
        builder.add(NS, xsd.getPath());
        builder.add(NS, new FileStreamable(xsd.getPath()));
        return new CachingFileSystemEntityResolver(builder.makeEntityResolutionMap());
    }

    private static ValidationParams params(boolean schemaValidation, int maxErrors) {
        ValidationParams params = new ValidationParams();
        params.getParserParams().setDoSchemaValidation(schemaValidation);
        params.setMaxErrors(maxErrors);
        params.setIncludePrefixesInXPaths(true);
        return params;
    }

    // "xpath code": the code of a document error is its raw Xerces message up to the first ':'
    private static List<String> errors(ValidationResult result) {
        List<String> errors = new ArrayList<String>();
        for (ProcessingError error : result.getProcessingErrors()) {
            // A document error's code is its message up to the first ':'; a message without ':'
            // would make substring throw. Business errors use their error code.
            errors.add(error.getXPathLocation() + " " + (error instanceof DocumentError
                    ? error.getMessage().substring(0, error.getMessage().indexOf(':')) : error.getErrorCode()));
        }
        return errors;
    }

    /**
     * Its own provider, as the parsers are; set up as SchematronValidatorImpl sets its services up, with
     * the prefix o for urn:order.
     */
    public static class TestValidator extends DocumentValidator implements ValidatorProvider {
        private final EntityResolver resolver;
        private final List<ElementProcessor> processors;

        TestValidator(EntityResolver resolver, ElementProcessor... processors) {
            this.resolver = resolver;
            this.processors = Arrays.asList(processors);
            // Registers itself, so the controller asks this object for the resolver and for
            // namespace provisioning.
            getController().addProvider(this);
        }

        ValidationResultInterface validate(String document, ValidationParams params) throws ValidationException {
            return getController().validate(this, new StringReader(document), params, null);
        }

        @Override
        protected DocumentValidatorServices createServices(final ValidationParams params) {
            return new DocumentValidatorServices(params) {
                @Override
                protected DocumentHandler createDocumentHandler() {
                    // Business errors are always dumped on a document error here; the
                    // schema-location filter is added only when the params ask for it.
                    DocumentHandlerImpl2 handler = new DocumentHandlerImpl2(getRuleRegistry(), params.getIncludePrefixesInXPaths());
                    handler.setDumpBusinessErrorsOnDocumentError(true);
                    if (params.getSuppressSchemaLocationHintErrors()) {
                        handler.addDocumentErrorFilter(new SchemaLocationErrorFilter());
                    }
                    return handler;
                }

                @Override
                protected NamespacePrefixMapper createNamespacePrefixMapper() {
                    SimpleNamespacePrefixMapper mapper = new SimpleNamespacePrefixMapper();
                    // The row is {prefix, namespace}, giving o for urn:order.
                    mapper.addMappings(new String[][] {{"o", NS}});
                    return mapper;
                }
            };
        }

        public EntityResolver getEntityResolver(ValidationParams params) {
            return resolver;
        }

        public void init(DocumentValidatorImplementor validator) {
        }

        public void provisionNamespace(String namespace, DocumentValidatorImplementor validator) {
            // Other namespaces, such as urn:other or urn:unknown, get no processors.
            if (NS.equals(namespace)) {
                for (ElementProcessor processor : processors) {
                    // Rules are registered as business rules, so they get invocation points;
                    // everything else is registered as a plain element processor.
                    if (processor instanceof BusinessRule) {
                        validator.addBusinessRule((BusinessRule) processor);
                    } else {
                        validator.addElementProcessor(processor);
                    }
                }
            }
        }

        public void destroy() {
        }
    }

    /** Logs every bound call as "name binding value". */
    public static class Recorder extends AbstractElementProcessor {
        private final List<String> log;
        private final String name;
        private final String namespace;
        private final String path;

        Recorder(List<String> log, String name, String namespace, String path) {
            this.log = log;
            this.name = name;
            this.namespace = namespace;
            this.path = path;
        }

        @Override
        protected void initializeValueBindings() {
            // Each value binding name reaches the matching setter: "attributes" reaches
            // setAttributes, as the expected log shows.
            getValueBinder().add(namespace, path, "attributes");
            getValueBinder().add(namespace, path, "text");
            getValueBinder().add(namespace, path, "textAndAttributes");
        }

        @Override
        protected void initializeEventBindings() {
            // The started and ended methods receive the event detail, whose XPath is logged.
            getEventBinder().add(namespace, path, "started", DocumentEventType.startElement);
            getEventBinder().add(namespace, path, "ended", DocumentEventType.endElement);
        }

        public void setAttributes(Attribute[] attrs) {
            // Logs the value of attribute n, which is null when the element has none.
            log.add(name + " attributes " + AttributeHelper.getAttributeValue(attrs, "n"));
        }

        public void setText(String text) {
            log.add(name + " text " + text);
        }

        public void setTextAndAttributes(String text, Attribute[] attrs) {
            log.add(name + " textAndAttributes " + text + " " + AttributeHelper.getAttributeValue(attrs, "n"));
        }

        public void started(DocumentEventDetail event) {
            log.add(name + " started " + event.getXPath());
        }

        public void ended(DocumentEventDetail event) {
            log.add(name + " ended " + event.getXPath());
        }
    }

    /** Logs each invocation and raises error code R there. */
    public static class RecordingRule extends AbstractBusinessRule {
        private final List<String> log;
        private final String[] invocationPoints;
        DocumentValidator interrupt;

        RecordingRule(List<String> log, String... invocationPoints) {
            this.log = log;
            this.invocationPoints = invocationPoints;
        }

        @Override
        protected String[] getInvocationPoints() {
            return invocationPoints;
        }

        @Override
        protected void initializeValueBindings() {
        }

        @Override
        protected void initializeEventBindings() {
        }

        @Override
        protected void invoke(DocumentEventDetail event) {
            log.add("invoke " + event.getXPath());
            // The error is raised before any interrupt, so it is already collected when the parse
            // stops.
            raiseError("sub").setErrorCode("R");
            if (interrupt != null) {
                interrupt.interrupt();
            }
        }
    }
}

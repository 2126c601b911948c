/*
 * Turns SAX callbacks into registry dispatches and records parser errors. A stack of open elements
 * carries each element's registry key, its display XPath, a copy of its attributes and, when the
 * registry asks, a text buffer. A start tag dispatches value bindings, then events. An end tag
 * dispatches the text, then the business rules, then events, and only then pops. Every callback
 * first checks whether the parse must stop, and a document error can discard business errors and
 * turn business rules off for the rest of the parse.
 */
package xmldoc.sax;

import bizrules.registry.DocumentEventDetail;
import bizrules.registry.RuleRegistry;

import com.jallevel.docValidator.errorFilters.SchemaLocationErrorFilter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

import processingError.ProcessingErrorCollector;

import xmldoc.Attribute;
import xmldoc.DocumentError;
import xmldoc.DocumentEventType;
import xmldoc.SimpleElementReference;

/**
 * Dispatches the parse to the registry's bindings and rules, and records the parser's errors.
 */
public class DocumentHandlerImpl2 extends DefaultHandler implements DocumentHandler {

    private final RuleRegistry registry;
    private final boolean includePrefixesInXPaths;
    private final List<SchemaLocationErrorFilter> filters = new ArrayList<SchemaLocationErrorFilter>();
    /**
     * The head is the innermost open element, and the deque is empty before the root starts and
     * after it ends.
     */
    private final Deque<OpenElement> openElements = new ArrayDeque<OpenElement>();
    private boolean dumpBusinessErrorsOnDocumentError;
    /**
     * Set by the first document error when the bizrule params ask for it, and never cleared for
     * this handler.
     */
    private boolean ignoreBusinessRules;

    public DocumentHandlerImpl2(RuleRegistry registry, boolean includePrefixesInXPaths) {
        this.registry = registry;
        this.includePrefixesInXPaths = includePrefixesInXPaths;
    }

    public void setDumpBusinessErrorsOnDocumentError(boolean dumpBusinessErrorsOnDocumentError) {
        this.dumpBusinessErrorsOnDocumentError = dumpBusinessErrorsOnDocumentError;
    }

    public void addDocumentErrorFilter(SchemaLocationErrorFilter filter) {
        filters.add(filter);
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        checkStop();
        // Lets the registry load what the namespace needs before any element in it is dispatched.
        registry.provision(uri);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        checkStop();
        registry.provision(uri);
        // A null parent means the root element: its key chain starts from "" and its XPath from
        // "/".
        OpenElement parent = openElements.peek();
        // The prefix comes from the registry's mapper, not from the document. With the mapper
        // o→urn:order, x:Order is written "/o:Order".
        String prefix = includePrefixesInXPaths ? registry.getMapper().mapNamespaceToPrefix(uri) : null;
        // A namespace with no mapped prefix, an empty prefix, or prefixes turned off gives the
        // bare local name, for example "/Order".
        String step = prefix == null || prefix.isEmpty() ? localName : prefix + ":" + localName;
        // The key is built only from the parent key, the namespace URI and the local name, so the
        // document's prefixes never change which bindings match.
        OpenElement element = new OpenElement(uri, RuleRegistry.key(parent == null ? "" : parent.key, uri, localName),
                (parent == null ? "" : parent.xPath) + "/" + step);
        // The attributes are copied now because SAX reuses the Attributes object after this
        // callback returns, while the end tag dispatches them again.
        element.attributes = new Attribute[attributes.getLength()];
        for (int i = 0; i < element.attributes.length; i++) {
            element.attributes[i] = new Attribute(attributes.getLocalName(i), attributes.getValue(i));
        }
        // Only elements with text bindings keep a buffer, so other elements cost no text copying.
        if (registry.needsText(element.key)) {
            element.text = new StringBuilder();
        }
        // Pushed before dispatch, so errors raised during dispatch are placed at this element.
        openElements.push(element);
        DocumentEventDetail event = new DocumentEventDetail(DocumentEventType.startElement, element.xPath);
        registry.dispatch(element.key, RuleRegistry.START_VALUE, event, null, element.attributes);
        // All value bindings at a start tag fire before any event binding.
        registry.dispatch(element.key, RuleRegistry.START_EVENT, event, null, null);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        checkStop();
        // the text of an element includes its descendants' text
        for (OpenElement element : openElements) {
            if (element.text != null) {
                element.text.append(ch, start, length);
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        checkStop();
        OpenElement element = openElements.peek();
        DocumentEventDetail event = new DocumentEventDetail(DocumentEventType.endElement, element.xPath);
        // The text is trimmed as a whole: " a ", "b" and " " become "a b". Without a buffer the
        // text is "".
        String text = element.text == null ? "" : element.text.toString().trim();
        registry.dispatch(element.key, RuleRegistry.END_VALUE, event, text, element.attributes);
        if (!ignoreBusinessRules) {
            // The rules run after the text is dispatched and before the end events, so a rule sees
            // the element's values already set.
            registry.dispatch(element.key, RuleRegistry.INVOKE, event, null, null);
        }
        registry.dispatch(element.key, RuleRegistry.END_EVENT, event, null, null);
        // Popped last, so every dispatch above still sees this element as open.
        openElements.pop();
    }

    @Override
    public void endDocument() throws SAXException {
        checkStop();
        // rules invoked at "/" run at the end of the document
        if (!ignoreBusinessRules) {
            // "" is the key for the rule point "/", given the XPath "/".
            registry.dispatch("", RuleRegistry.INVOKE, new DocumentEventDetail(DocumentEventType.endElement, "/"),
                    null, null);
        }
    }

    @Override
    public void warning(SAXParseException ex) throws SAXException {
        // Warnings are recorded like errors, so they count toward maxErrors.
        documentError(ex);
    }

    @Override
    public void error(SAXParseException ex) throws SAXException {
        documentError(ex);
    }

    @Override
    public void fatalError(SAXParseException ex) throws SAXException {
        // the parser ends the parse after this
        documentError(ex);
    }

    // records the error at the innermost open element, unless a filter drops it
    private void documentError(SAXParseException ex) throws SAXException {
        checkStop();
        // No open element, as for errors reported before the root start tag, gives a reference of
        // "/" with a null namespace.
        OpenElement element = openElements.peek();
        DocumentError error = registry.getDecoder().decodeError(ex, element == null
                ? SimpleElementReference.makeReference(null, "/")
                : SimpleElementReference.makeReference(element.uri, element.xPath));
        for (SchemaLocationErrorFilter filter : filters) {
            // One matching filter drops the error before it reaches the collector or changes any
            // policy.
            if (filter.isFiltered(error)) {
                return;
            }
        }
        ProcessingErrorCollector collector = registry.getErrorCollector();
        // A full collector refuses the error, and the next callback's checkStop ends the parse.
        collector.add(error);
        if (dumpBusinessErrorsOnDocumentError) {
            // This removes every business error collected so far, not only those of this element,
            // and it runs again after each document error.
            collector.removeBusinessErrors();
        }
        if (registry.getParams().getBizruleParams().getIgnoreBusinessRulesFollowingDocumentError()) {
            ignoreBusinessRules = true;
        }
    }

    // stops the parse once interrupted or once the error collector is full
    private void checkStop() throws SAXException {
        // Checked at the top of each callback. With maxErrors 2, the callback that follows the
        // second error throws.
        if (registry.isInterrupted() || registry.getErrorCollector().isFull()) {
            throw new StopParse();
        }
    }

    /**
     * Thrown only to abort the parse. It carries no message.
     */
    private static final class StopParse extends SAXException {
        private static final long serialVersionUID = 1L;
    }

    /**
     * One open element. The key, URI and XPath are fixed at the start tag; the attributes and text
     * are filled after construction.
     */
    private static final class OpenElement {
        final String uri;
        final String key;
        final String xPath;
        Attribute[] attributes;
        StringBuilder text;

        OpenElement(String uri, String key, String xPath) {
            this.uri = uri;
            this.key = key;
            this.xPath = xPath;
        }
    }
}

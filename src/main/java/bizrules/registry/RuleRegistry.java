/*
 * Holds the state of one validation run and the targets that fire on document events. Processors
 * and rules add targets through add, which turns an absolute path into a key. Dispatch keys are
 * built with key from the parent key, so they match the keys that add stores. setContext must run
 * before any prefixed path is added, because toKey asks the mapper. The volatile interrupted flag
 * lets interrupt come from another thread.
 */
package bizrules.registry;

import bizrules.AbstractBusinessRule;
import bizrules.AbstractElementProcessor;
import bizrules.ElementProcessor;

import com.jallevel.docValidator.DocumentValidatorImplementor;
import com.jallevel.docValidator.ValidationParams;
import com.jallevel.docValidator.ValidatorProvider;
import com.jallevel.xs.XLocator;
import com.jallevel.xs.XLocatorStep;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import processingError.ProcessingErrorCollector;

import xmldoc.Attribute;
import xmldoc.NamespacePrefixMapper;
import xmldoc.sax.SAXExceptionDecoder;

/**
 * The context of one validation and its dispatch tables. Targets are kept per element path key,
 * "/{uri}name" for each step ("" for the document itself), in registration order.
 */
public class RuleRegistry {

    // kinds of target, in the order they fire at one tag
    public static final int START_VALUE = 0;
    public static final int START_EVENT = 1;
    /**
     * needsText looks only for this kind, because it is the one whose method receives the
     * element's text.
     */
    public static final int END_VALUE = 2;
    public static final int INVOKE = 3;
    public static final int END_EVENT = 4;

    /**
     * Maps a path key to its targets in registration order; dispatch filters each list by kind, so
     * one list serves all five kinds.
     */
    private final Map<String, List<Target>> targets = new HashMap<String, List<Target>>();
    /**
     * Namespaces already provisioned in this run.
     */
    private final Set<String> namespaces = new HashSet<String>();
    private ProcessingErrorCollector errorCollector;
    private NamespacePrefixMapper mapper;
    private SAXExceptionDecoder decoder;
    private ValidationParams params;
    private DocumentValidatorImplementor controller;
    private List<ValidatorProvider> providers;
    private volatile boolean interrupted;
    /**
     * Starts at "/" so that raiseError has a location before any dispatch; after that it holds the
     * xpath of the last dispatched element.
     */
    private String currentXPath = "/";

    public void setContext(ProcessingErrorCollector errorCollector, NamespacePrefixMapper mapper,
            SAXExceptionDecoder decoder, ValidationParams params, DocumentValidatorImplementor controller,
            List<ValidatorProvider> providers) {
        this.errorCollector = errorCollector;
        this.mapper = mapper;
        this.decoder = decoder;
        this.params = params;
        this.controller = controller;
        this.providers = providers;
    }

    /**
     * Appends one step to a parent key: key("", "urn:a", "inv") gives "/{urn:a}inv", and a step
     * with no namespace gives "/{}name".
     */
    public static String key(String parentKey, String uri, String localName) {
        return parentKey + "/{" + uri + "}" + localName;
    }

    public void register(ElementProcessor processor) {
        ((AbstractElementProcessor) processor).registerWith(this);
    }

    /**
     * Adds a target at an absolute element path; unprefixed steps are in the given namespace (null:
     * none), prefixed ones in the mapper's. A path that can never match is left out.
     */
    public void add(String namespace, String path, Object processor, Method method, int kind) {
        // A path that toKey rejects is dropped without an error, so a mistyped prefix leaves a
        // target that never fires.
        String key = toKey(namespace, path);
        if (key != null) {
            List<Target> list = targets.get(key);
            if (list == null) {
                list = new ArrayList<Target>();
                targets.put(key, list);
            }
            list.add(new Target(processor, method, kind));
        }
    }

    // null for a relative path, an unknown prefix, an attribute or a predicate
    private String toKey(String namespace, String path) {
        XLocator locator = XLocator.create(path);
        if (locator == XLocator.ROOT) {
            return "";
        }
        if (locator.isRelative()) {
            return null;
        }
        String key = "";
        for (XLocatorStep step : locator) {
            // An unprefixed step takes the namespace passed to add, or "" when that is null; a
            // prefixed step is looked up in the mapper, and an unknown prefix yields null.
            String uri = step.getPrefix().isEmpty() ? (namespace == null ? "" : namespace)
                    : mapper.mapPrefixToNamespace(step.getPrefix());
            if (uri == null || step.isAttr() || step.getPredicate() != null) {
                return null;
            }
            // For namespace urn:a and path /inv/line, the loop builds "/{urn:a}inv" and then
            // "/{urn:a}inv/{urn:a}line".
            key = key(key, uri, step.getName());
        }
        return key;
    }

    /**
     * True only when some target at this key is END_VALUE.
     */
    public boolean needsText(String key) {
        List<Target> list = targets.get(key);
        if (list != null) {
            for (Target target : list) {
                if (target.kind == END_VALUE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fires the targets of one kind at the element with this key, in registration order.
     */
    public void dispatch(String key, int kind, DocumentEventDetail event, String text, Attribute[] attrs) {
        List<Target> list = targets.get(key);
        if (list == null) {
            return;
        }
        // Set before any target runs, so raiseError inside a bound method or rule locates its
        // error at this element; a key with no targets leaves the value unchanged.
        currentXPath = event.getXPath();
        for (Target target : list) {
            if (target.kind != kind) {
                continue;
            }
            // A null method marks an INVOKE target added by AbstractBusinessRule.registerWith.
            if (target.method == null) {
                ((AbstractBusinessRule) target.processor).invokeRule(event);
                continue;
            }
            Object[] args;
            if (kind == START_VALUE) {
                args = new Object[] {attrs};
            } else if (kind == END_VALUE) {
                // END_VALUE setters take either (String, Attribute[]) or (String), and the
                // parameter count decides which arguments to pass.
                args = target.method.getParameterTypes().length == 2 ? new Object[] {text, attrs} : new Object[] {text};
            } else {
                args = new Object[] {event};
            }
            try {
                target.method.invoke(target.processor, args);
            } catch (InvocationTargetException e) {
                // An unchecked exception from the bound method is rethrown as it is, and a checked
                // one is wrapped; validate turns either into a ValidationException.
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                        : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Lets every provider add its rules the first time a namespace is met.
     */
    public void provision(String uri) {
        // Set.add returns false for a namespace already met, so each provider is asked only once
        // per namespace in a run.
        if (namespaces.add(uri)) {
            for (ValidatorProvider provider : providers) {
                provider.provisionNamespace(uri, controller);
            }
        }
    }

    public ProcessingErrorCollector getErrorCollector() {
        return errorCollector;
    }

    public NamespacePrefixMapper getMapper() {
        return mapper;
    }

    public SAXExceptionDecoder getDecoder() {
        return decoder;
    }

    public ValidationParams getParams() {
        return params;
    }

    /** The xpath of the element now being dispatched. */
    public String getCurrentXPath() {
        return currentXPath;
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    public void interrupt() {
        interrupted = true;
    }

    private static final class Target {
        final Object processor;
        final Method method;
        final int kind;

        Target(Object processor, Method method, int kind) {
            this.processor = processor;
            this.method = method;
            this.kind = kind;
        }
    }
}

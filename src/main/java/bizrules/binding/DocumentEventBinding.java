/*
 * Collects a processor's declared bindings and, at registration, resolves each one to a method on
 * the processor's class. It hands that method to the RuleRegistry together with the kind that says
 * when it fires. bind walks the declarations in the order they were added, so the registry keeps
 * that order for each path. Method lookups go through static caches shared by every instance;
 * flush clears them for one class loader.
 */
package bizrules.binding;

import bizrules.registry.DocumentEventDetail;
import bizrules.registry.RuleRegistry;

import com.jallevel.util.reflection.BasicMethodLocator;
import com.jallevel.util.reflection.MethodLocatorCache;
import com.jallevel.util.reflection.SetterMethodLocator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import xmldoc.Attribute;
import xmldoc.DocumentEventType;

/**
 * The value and event bindings of one processor. A value binding of property p calls setP:
 * (String, Attribute[]) or (String) at the end tag, (Attribute[]) at the start tag. An event
 * binding calls name(DocumentEventDetail) at the start or end tag.
 */
public class DocumentEventBinding {

    /**
     * Each of the four caches locates a method on a class for a bound name, matching one fixed
     * parameter shape.
     */
    private static final MethodLocatorCache TEXT_AND_ATTRIBUTES_SETTERS = new MethodLocatorCache(
            new SetterMethodLocator(new Class<?>[] {String.class, Attribute[].class}));
    private static final MethodLocatorCache ATTRIBUTES_SETTERS = new MethodLocatorCache(
            new SetterMethodLocator(Attribute[].class));
    private static final MethodLocatorCache TEXT_SETTERS = new MethodLocatorCache(
            new SetterMethodLocator(String.class));
    private static final MethodLocatorCache EVENT_METHODS = new MethodLocatorCache(
            new BasicMethodLocator(new Class<?>[] {DocumentEventDetail.class}, Void.TYPE));

    private final List<Binding> bindings = new ArrayList<Binding>();

    public static void flush(ClassLoader classloader) {
        TEXT_AND_ATTRIBUTES_SETTERS.flush(classloader);
        ATTRIBUTES_SETTERS.flush(classloader);
        TEXT_SETTERS.flush(classloader);
        EVENT_METHODS.flush(classloader);
    }

    public void add(String namespace, String path, String propertyName) {
        bindings.add(new Binding(namespace, path, propertyName, null));
    }

    public void add(String namespace, String path, String methodName, DocumentEventType type) {
        bindings.add(new Binding(namespace, path, methodName, type));
    }

    /**
     * Finds the bound methods on the processor's class and adds them to the registry.
     */
    public void bind(Object processor, RuleRegistry registry) {
        Class<?> clazz = processor.getClass();
        for (Binding binding : bindings) {
            Method method;
            int kind;
            // A value binding tries the setter shapes in order: (String, Attribute[]) fires at the
            // end tag, then (Attribute[]) at the start tag, then (String) at the end tag. So a
            // class that has only setP(Attribute[]) gets START_VALUE.
            if (binding.type == null) {
                kind = RuleRegistry.END_VALUE;
                method = TEXT_AND_ATTRIBUTES_SETTERS.locateMethod(clazz, binding.name);
                // The assignment inside the condition keeps the attributes-only setter and
                // switches the kind only when that setter is found; the other two shapes leave
                // kind at END_VALUE.
                if (method == null && (method = ATTRIBUTES_SETTERS.locateMethod(clazz, binding.name)) != null) {
                    kind = RuleRegistry.START_VALUE;
                }
                if (method == null) {
                    method = TEXT_SETTERS.locateMethod(clazz, binding.name);
                }
            } else {
                // Every event type other than startElement is registered as an end-tag event.
                kind = binding.type == DocumentEventType.startElement ? RuleRegistry.START_EVENT
                        : RuleRegistry.END_EVENT;
                method = EVENT_METHODS.locateMethod(clazz, binding.name);
            }
            // A binding with no matching method fails registration at once, instead of never
            // firing.
            if (method == null) {
                throw new IllegalArgumentException("no method bound to '" + binding.name + "' in " + clazz.getName());
            }
            registry.add(binding.namespace, binding.path, processor, method, kind);
        }
    }

    private static final class Binding {
        final String namespace;
        final String path;
        final String name;
        final DocumentEventType type;

        Binding(String namespace, String path, String name, DocumentEventType type) {
            this.namespace = namespace;
            this.path = path;
            this.name = name;
            this.type = type;
        }
    }
}

package bizrules;

import bizrules.binding.DocumentEventBinding;
import bizrules.registry.RuleRegistry;

/**
 * Holds the value and event bindings of a processor; they are declared once, at registration.
 */
public abstract class AbstractElementProcessor implements ElementProcessor {

    private final DocumentEventBinding binder = new DocumentEventBinding();

    /**
     * Not consulted by the runtime.
     */
    protected String[] getApplicableNamespaces() {
        return null;
    }

    protected abstract void initializeValueBindings();

    protected abstract void initializeEventBindings();

    protected DocumentEventBinding getValueBinder() {
        return binder;
    }

    protected DocumentEventBinding getEventBinder() {
        return binder;
    }

    /**
     * Declares this processor's bindings and adds them to the registry.
     */
    public void registerWith(RuleRegistry registry) {
        initializeValueBindings();
        initializeEventBindings();
        binder.bind(this, registry);
    }
}

package bizrules;

import bizrules.registry.DocumentEventDetail;
import bizrules.registry.RuleRegistry;

/**
 * A processor whose invoke runs at the end tag of each invocation point ("/": the end of the
 * document).
 */
public abstract class AbstractBusinessRule extends AbstractElementProcessor implements BusinessRule {

    private RuleRegistry registry;

    protected abstract String[] getInvocationPoints();

    protected abstract void invoke(DocumentEventDetail event);

    public String getName() {
        return getClass().getSimpleName();
    }

    /**
     * Records a new error located at the current element and returns it.
     */
    protected BusinessRuleError raiseError(String subCode) {
        BusinessRuleError error = new BusinessRuleError(this, subCode);
        error.setXPathLocation(registry.getCurrentXPath());
        registry.getErrorCollector().add(error);
        return error;
    }

    @Override
    public final void registerWith(RuleRegistry registry) {
        this.registry = registry;
        super.registerWith(registry);
        for (String invocationPoint : getInvocationPoints()) {
            registry.add(null, invocationPoint, this, null, RuleRegistry.INVOKE);
        }
    }

    public final void invokeRule(DocumentEventDetail event) {
        invoke(event);
    }
}

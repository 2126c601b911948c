/*
 * Holds the business-rule switches of one validation as three boolean flags, all false by default.
 * ValidationParams.clone copies it through clone, and a shallow copy is enough because it holds
 * only primitives.
 */
package bizrules;

public class BizruleParams implements Cloneable {

    /**
     * When true, DocumentValidatorImplementor.addBusinessRule registers no rule, so the rules that
     * providers offer are dropped.
     */
    private boolean ignoreBusinessRules;
    private boolean ignoreBusinessRulesFollowingDocumentError;
    private boolean forceDynamicClassCollection;

    public boolean getIgnoreBusinessRules() {
        return ignoreBusinessRules;
    }

    public void setIgnoreBusinessRules(boolean ignoreBusinessRules) {
        this.ignoreBusinessRules = ignoreBusinessRules;
    }

    public boolean getIgnoreBusinessRulesFollowingDocumentError() {
        return ignoreBusinessRulesFollowingDocumentError;
    }

    public void setIgnoreBusinessRulesFollowingDocumentError(boolean ignoreBusinessRulesFollowingDocumentError) {
        this.ignoreBusinessRulesFollowingDocumentError = ignoreBusinessRulesFollowingDocumentError;
    }

    public void setForceDynamicClassCollection(boolean forceDynamicClassCollection) {
        this.forceDynamicClassCollection = forceDynamicClassCollection;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}

/*
 * Static entry points that build a SchematronValidatorFactoryImpl from the given params, differing
 * only in the RuleGeneratorMode passed. Each one calls params.validate() first, so a params object
 * without a temporary or schematron directory is rejected before any factory exists.
 */
package com.jallevel.schematron.validator.api;

import com.jallevel.schematron.validator.RuleGeneratorMode;
import com.jallevel.schematron.validator.SchematronValidatorFactoryImpl;

public final class SchematronValidatorFactories {
    private SchematronValidatorFactories() {
    }

    public static SchematronValidatorFactory createClasspathLoadingValidatorFactory(SchematronValidatorParams params) {
        return createFactoryImpl(params, RuleGeneratorMode.LOAD_FROM_CLASSPATH);
    }

    public static SchematronValidatorFactory createStaticCompilingValidatorFactory(SchematronValidatorParams params) {
        return createFactoryImpl(params, RuleGeneratorMode.COMPILE_ONCE);
    }

    public static SchematronValidatorFactory createDynamicCompilingValidatorFactory(SchematronValidatorParams params) {
        return createFactoryImpl(params, RuleGeneratorMode.RECOMPILE_WHEN_CHANGED);
    }

    /**
     * validate() runs on the caller's own params object, so a missing schema directory is filled
     * in on that object, and the caller sees the change after this call.
     */
    private static SchematronValidatorFactoryImpl createFactoryImpl(SchematronValidatorParams params, RuleGeneratorMode ruleGeneratorMode) {
        params.validate();
        return new SchematronValidatorFactoryImpl(params, ruleGeneratorMode);
    }
}

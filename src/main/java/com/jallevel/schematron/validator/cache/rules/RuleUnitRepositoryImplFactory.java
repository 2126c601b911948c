/*
 * Default RuleUnitRepositoryFactory, building a RuleUnitRepositoryImpl over the given directories.
 * SchematronRulesStateCacheKey and SchematronRulesStatePipeline both start with it until
 * setRuleUnitRepositoryFactory replaces it.
 */
package com.jallevel.schematron.validator.cache.rules;

import com.jallevel.schematron.validator.ruleUnit.RuleUnitRepository;
import com.jallevel.schematron.validator.ruleUnit.RuleUnitRepositoryImpl;

import java.io.File;
import java.io.IOException;
import java.util.Set;

/**
 * Default concrete implementation, creating a RuleUnitRepositoryImpl for the given directories.
 *
 */
public class RuleUnitRepositoryImplFactory implements RuleUnitRepositoryFactory {
    @Override
    public RuleUnitRepository makeRepository(Set<File> dirsToSearch) throws IOException {
        return new RuleUnitRepositoryImpl(dirsToSearch);
    }
}

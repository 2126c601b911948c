package com.jallevel.schematron.validator.cache.rules;

import com.jallevel.schematron.validator.ruleUnit.RuleUnitRepository;

import java.io.File;
import java.io.IOException;
import java.util.Set;

/**
 * Interface for creating RuleUnitRepositories used by a particular cacheKey.
 */
public interface RuleUnitRepositoryFactory {
    /**
     * Called on every key refresh and on every rules-state build, so each call produces a separate
     * repository.
     */
    RuleUnitRepository makeRepository(Set<File> dirsToSearch) throws IOException;
}

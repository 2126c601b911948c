package com.jallevel.schematron.validator.cache.rules;

import com.jallevel.schematron.validator.ruleUnit.RuleUnitRepository;

/**
 * Interface that decsribes the ability to fetch a dependent repository, a
 * factory for the repository, and a means of invoking a refresh of the
 * repository.
 *
 * Remains declared 'generically' on RulesStateCacheEntry, together with a
 * weakness in the Schematron state cache entry interface force direct casting
 * or instanceof calls to be made to access members of cache keys on an entry.
 * No longer an issue here.
 */
public interface RulesStateCacheKey {

    /**
     * In the Schematron key this is null until refreshRepository has run once.
     */
    public RuleUnitRepository getRuleUnitRepository();

    /**
     * Replaces the repository with a new one from the factory. RulesStateCache calls this on every
     * lookup.
     */
    public void refreshRepository() throws RulesStateCacheException;

    public void setRuleUnitRepositoryFactory(RuleUnitRepositoryFactory repositoryFactory);
}

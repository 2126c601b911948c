package com.jallevel.schematron.validator.cache.rules;

import com.jallevel.schematron.generator.ByteCodeGenerationException;
import com.jallevel.schematron.generator.ClassGeneratorException;
import com.jallevel.schematron.validator.RulesState;
import com.jallevel.schematron.validator.cache.CacheEntry;
import com.jallevel.schematron.validator.cache.CachedValue;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * Subclassed interface, with an additional method 'refreshRulesState'.
 * 
 * As part of the cache refresh process, we need to be able to do two things - refresh the key, and refresh the thing
 * that the key retrieves - in this case a RulesState.  
 * 
 * NB - We may wish to migrate the setRuleUnitRepositoryFactory method if we wish to substitute the factory at runtime,
 *
 *
 * @param <K> Abuse the generic.  To give more specificity in the method calls, the methods in the implementation of RulesStateCacheKey need to be exposed as native (without casting).  And, this will not work
 * if we expose a concrete implementation instead of an interface here.  Would have to replace 'RulesStateCacheKey' with 'SchematronRulesStateCacheEntry' in the concrete class if this approach is taken,
 * as the extending class would have to implement all methods on RulesStateCacheEntry or risk being abstract itself.
 *
 */
public interface RulesStateCacheEntry<K extends RulesStateCacheKey> extends CacheEntry<K, RulesState>{
    /**
     * Used by the cache to return a cached rules state without regenerating it.
     */
    void setRulesState(RulesState rulesState);

    /**
     * Regenerates the rules state from the entry's key and stores it on the entry. RulesStateCache
     * calls this while holding its lock, so generation blocks other lookups.
     */
    void refreshRulesState() throws ByteCodeGenerationException, ClassGeneratorException, SAXException, IOException;
    
    /**
     * Snapshot of the key and value as they stand at the call. The cache calls this both before
     * and after refreshRulesState.
     */
    CachedValue<RulesState> createCachedValue();
    
    /**
     * Affects the rules-state builds that follow, not a state already generated.
     */
    void setRuleUnitRepositoryFactory(RuleUnitRepositoryFactory repositoryFactory);
}

package com.jallevel.schematron.validator.cache.rules;

import com.jallevel.schematron.generator.ByteCodeGenerationException;
import com.jallevel.schematron.generator.ClassGeneratorException;
import com.jallevel.schematron.validator.RulesState;
import com.jallevel.schematron.validator.cache.CachedValue;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * Specific implementation of a rules state cache entry to cache access to
 * Schematron rules.
 *
 */
public class SchematronRulesStateCacheEntry implements RulesStateCacheEntry<SchematronRulesStateCacheKey> {

    /**
     * The 'key' in the 'key-value' pair that represents Entries in the
     * RulesStateCache
     */
    private final SchematronRulesStateCacheKey cacheKey;
    /**
     * The 'value' in the 'key-value' pair that represents Entries in the
     * RulesStateCache
     */
    private RulesState cacheValue;

    /**
     * The pipeline rebuilds its own working fields on every makeNewRulesState call.
     */
    private final SchematronRulesStatePipeline generationPipeline;

    /**
     * Constructor
     *
     * @param cacheKey The initial cacheKey
     * @param generationPipeline Generation pipeline used to transform one or
     * more processed rule sets into objects that can be applied to execute
     * validation rules.
     */
    public SchematronRulesStateCacheEntry(SchematronRulesStateCacheKey cacheKey, SchematronRulesStatePipeline generationPipeline) {
        this.cacheKey = cacheKey;
        this.generationPipeline = generationPipeline;
    }

    @Override
    public void setRuleUnitRepositoryFactory(RuleUnitRepositoryFactory repositoryFactory) {
        // The factory is stored on the pipeline, not on the key. The key's refreshRepository keeps
        // using whatever factory the key itself holds.
        generationPipeline.setRepositoryFactory(repositoryFactory);
    }

    @Override
    public void refreshRulesState() throws ByteCodeGenerationException, ClassGeneratorException, SAXException, IOException {
        // The pipeline builds its own repository from the key's directories instead of reusing the
        // key's repository.
        setRulesState(generationPipeline.makeNewRulesState(cacheKey));
    }

    /**
     * Accessor method for the cacheKey
     *
     * @return
     */
    @Override
    public SchematronRulesStateCacheKey getCacheKey() {
        return cacheKey;
    }

    /**
     * Accessor method for the cacheValue
     *
     * @return
     */
    @Override
    public RulesState getCacheValue() {
        // Null until refreshRulesState or setRulesState has run.
        return cacheValue;
    }

    @Override
    public CachedValue<RulesState> createCachedValue() {
        // Captures the current key and value. A later setRulesState does not change a cached value
        // already created.
        return new SchematronRulesStateCachedValue(cacheKey, cacheValue);
    }

    /**
     * Method that is called by callers to set the cache value represented by
     * this object.
     *
     * @param rulesStateCacheValue The rules state to populate in this
     * RulesStateCacheEntry object.
     */
    @Override
    public void setRulesState(RulesState rulesStateCacheValue) {
        cacheValue = rulesStateCacheValue;
    }

    @Override
    public String toString() {
        // The text is the same for every key, so log lines do not show which directories were
        // used.
        return "Schematron rules state";
    }
}

package com.jallevel.schematron.validator.cache.rules;

import com.jallevel.schematron.validator.RulesState;
import com.jallevel.schematron.validator.cache.CachedValue;

import java.util.Date;

/**
 * Cached value for Schematron Rules.
 */
class SchematronRulesStateCachedValue implements CachedValue<RulesState> {

    /**
     * Holds the key instance itself, so isStale reads that key's current repository, not one
     * captured at construction.
     */
    private final SchematronRulesStateCacheKey cacheKey;
    private final RulesState rulesState;
    private final Date dateWhenValueWasFresh;

    /**
     * 
     * @param cacheKey
     * @param rulesState 
     */
    public SchematronRulesStateCachedValue(SchematronRulesStateCacheKey cacheKey, RulesState rulesState) {
        this.cacheKey = cacheKey;
        this.rulesState = rulesState;
        // Creation time of this cached value.
        this.dateWhenValueWasFresh = new Date();
    }

    /**
     *
     * @return
     */
    @Override
    public RulesState getCacheValue() {
        return rulesState;
    }

    @Override
    public Date getDateWhenValueWasFresh() {
        return dateWhenValueWasFresh;
    }

    /**
     * Checks whether the parameter passed in is "not the same as"
     * this object, by means of its checksum being different to this objects
     * checksum
     *
     * @param cacheKeyToCompare The cache key you wish to compare this one to
     * @return Returns true is objects are "different", false otherwise
     */   
    @Override
    public boolean isStale(RulesStateCacheKey cacheKeyToCompare) {        
        // Compares the checksums of the two keys' repositories. Both keys must have had
        // refreshRepository called, otherwise getRuleUnitRepository returns null.
        return cacheKey.getRuleUnitRepository().getChecksum() != cacheKeyToCompare.getRuleUnitRepository().getChecksum();
    }

    @Override
    public boolean isRefreshRequired(RulesStateCacheKey cacheKeyToCompare) {
        // A checksum difference is the only trigger for regeneration.
        return this.isStale(cacheKeyToCompare);
    }
}

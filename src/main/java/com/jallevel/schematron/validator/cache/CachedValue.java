package com.jallevel.schematron.validator.cache;

import com.jallevel.schematron.validator.cache.rules.RulesStateCacheKey;

import java.util.Date;

/**
 * Convenience interface to represent a value that is cached.  The value cached is the generic type parameter.
 *
 */
public interface CachedValue<T> {
    T getCacheValue();
    /**
     * When the value was captured, not when it was last read.
     */
    Date getDateWhenValueWasFresh();
    /**
     * Both checks take a key whose repository has just been refreshed.
     */
    boolean isStale(RulesStateCacheKey cacheKeyToCompare);
    boolean isRefreshRequired(RulesStateCacheKey cacheKeyToCompare);
}

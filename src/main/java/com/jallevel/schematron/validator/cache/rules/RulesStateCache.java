package com.jallevel.schematron.validator.cache.rules;

import com.jallevel.logging.LoggerFactory;
import com.jallevel.schematron.validator.RulesState;
import com.jallevel.schematron.validator.cache.CachedValue;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Class to manage the process of caching and solving up-to-date RulesState.
 * 
 * 
 */
public class RulesStateCache {


     /**
      * Every public operation is synchronized on this instance, so lookups, repository refreshes
      * and rules-state generation for all keys run one at a time.
      */
     private static final Logger logger = LoggerFactory.getLogger(RulesStateCache.class.getName());
    

     //NB - we are maintaining our own synchronised HashMap instead of a ConcurrentHashMap so that we can lock multiple operations together
    private final Map<RulesStateCacheKey, CachedValue<RulesState>> rulesStateCache = new HashMap<>();

    /**
     * Will return the current RulesState for the given cache entry, refreshing the rules state where required.  The
     * latest cache key and the latest rules state are populated on the passed in latestCacheEntry, which
     * passed in as an out parameter.  If the RulesState is refreshed, the old and invalidated entry
     * in the cache is simply replaced (at a key level anyway!).
     * 
     * @param latestCacheEntry The latest cache entry, representing the cache key and old value, that should be used for the cache retrieval.  This is populated with the latest entry by the cache routine.
     * @return Returns true if the RulesState requires refreshing, false otherwise
     * @throws RulesStateCacheException 
     */
    public synchronized boolean populateEntryWithLatestRulesState(RulesStateCacheEntry<?> latestCacheEntry) throws RulesStateCacheException {
        // The passed entry is both input and out parameter. Its key is refreshed, and its rules
        // state is set either by regeneration or from the cache.
        boolean rulesStateRequiresRefresh = false;
        RulesStateCacheKey keySoughtInCache = latestCacheEntry.getCacheKey();
        
        CachedValue<RulesState> cachedValueForKeySought = null;
        //Now sync this out to the cache ... no good returning a cached value if it has been updated meantime by another thread!
        cachedValueForKeySought = rulesStateCache.get(keySoughtInCache);
        
        
        //probably should only bother doing this once, otherwise we may as well not bother recording the result in the cache
        //i.e. why are we refreshing the repo, just to see whether we can avoid refreshing the rules state?  Let's refresh
        //once and use that for both
        keySoughtInCache.refreshRepository();
        //Need to work out whether the rules state are required to be refreshed
        
        rulesStateRequiresRefresh = cachedValueForKeySought == null ? true : cachedValueForKeySought.isRefreshRequired(keySoughtInCache);
        // The key's repository is rebuilt before this comparison, so the cached value is checked
        // against current checksums. A key with no cached value always counts as needing a
        // refresh.
        if (rulesStateRequiresRefresh) {
            // First lookup for this key stores a placeholder built from the entry's current value.
            // It is replaced below after successful generation. If generation throws, the
            // entry is dropped, so the next call generates again.
            if (cachedValueForKeySought == null){
                //Make a new cache entry, an instead of refreshing the map, we'll do put the cache entry in the cache after updating it
                cachedValueForKeySought = latestCacheEntry.createCachedValue();
                rulesStateCache.put(keySoughtInCache, cachedValueForKeySought);
            }

            //No point using finally here, as the comparison of state is what triggers the continuation of execution outside of the cache
            try {
                logger.fine("Refreshing rules state:  " + latestCacheEntry.toString());
                // Any failure during generation is wrapped in RulesStateCacheException, and the
                // map is not updated with a new value.
                latestCacheEntry.refreshRulesState();
                cachedValueForKeySought = latestCacheEntry.createCachedValue();                
            } catch (Exception ex) {
                rulesStateCache.remove(keySoughtInCache);
                throw new RulesStateCacheException(ex);
            }
            
            if (rulesStateCache.containsKey(keySoughtInCache)) {
                rulesStateCache.remove(keySoughtInCache);
            }
            // The stored value now carries the newly generated rules state and the key whose
            // repository was just rebuilt.
            rulesStateCache.put(keySoughtInCache, cachedValueForKeySought);
        } else {

            logger.fine("Skipping rules state, as it has not changed since last read:  " + latestCacheEntry.toString());
            
            //All is well ... lets not bother refreshing the rules state
            RulesState cachedRulesStateForCacheSlot = cachedValueForKeySought.getCacheValue();
            // No regeneration happens here. The cached rules state is handed back through the
            // entry.
            latestCacheEntry.setRulesState(cachedRulesStateForCacheSlot);
        }

        // True means a new rules state was generated during this call.
        return rulesStateRequiresRefresh;
        
    }





}

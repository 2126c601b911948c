/*
 * Wraps another MethodLocator and remembers its answers, keyed by the class loader of the queried
 * class and then by class and method name. Lookups and flushes all synchronize on the one outer
 * map. The chained locator is therefore asked at most once per key until a flush. Null answers are
 * stored too, as a shared placeholder, so repeated failed lookups stay cheap.
 */
package com.jallevel.util.reflection;

import com.jallevel.util.cache.AbstractCache;
import com.jallevel.util.collections.NestedHashMapTwoKeyMap;
import com.jallevel.util.collections.TwoKeyMap;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

// this 'adapter' provides caching to a method locator
// given a class and method name this class looks up the method through the chained
// locator and caches the result per class loader, including methods that were not found
//
public class MethodLocatorCache extends AbstractCache implements MethodLocator {
    
    private final MethodLocator chainedMethodLocator;

    public MethodLocatorCache(MethodLocator chainedMethodLocator) {
        this.chainedMethodLocator = chainedMethodLocator;
    }

    /**
     * Grouping by loader lets flush(ClassLoader) drop all entries of one loader at once; bootstrap
     * classes report a null loader, which HashMap accepts as a key.
     */
    private final Map<ClassLoader, TwoKeyMap<Class<?>, String,MethodLocatorCacheEntry>> cache = new HashMap<>();
    
    
    public Method locateMethod(Class<?> clazz, String methodName) {
        Method method;
        synchronized (cache) {
            ClassLoader classloader = clazz.getClassLoader();
            TwoKeyMap<Class<?>, String, MethodLocatorCacheEntry> map = cache.get(classloader);
            if ( map == null ) {
                map = new NestedHashMapTwoKeyMap<>();
                cache.put(classloader, map);
            }
            MethodLocatorCacheEntry entry = map.get(clazz,methodName);
            if ( entry == null ) {
                miss();
                Method locatedMethod = chainedMethodLocator.locateMethod(clazz, methodName);
                if ( locatedMethod != null ) {
                    entry = new MethodLocatorCacheEntry(locatedMethod);
                    map.put(clazz,methodName,entry);
                } else {                
                    // Storing the placeholder instead of skipping the put makes the next identical
                    // lookup a hit that returns null without asking the chained locator again.
                    entry = MethodLocatorCacheEntry.NullPlaceholder;
                    map.put(clazz,methodName,entry);
                }
            } else {
                hit();
            }
            method = entry.getMethod();
        }
        return method;
    }

    public void flush() {
        synchronized (cache) {
            cache.clear();
        }
    }
    
    public void flush(ClassLoader classloader) {
        synchronized (cache) {
            TwoKeyMap<Class<?>, String, MethodLocatorCacheEntry> map = cache.get(classloader);
            if ( map != null ) {
                // The emptied inner map stays registered, so the next lookup for this loader
                // reuses it rather than creating a new one.
                map.clear();
            }
        }
    }
}

/*
 * Routes each cache operation to the per-tier proxies named in the object's @Cache type list. The
 * constructor indexes the supplied tier proxies by the tier each reports. cache and remove act on
 * every listed tier that has a proxy, while get tries the local tier before the remote one. A tier
 * listed in the annotation but with no registered proxy is silently skipped.
 */
package cn.zy.dev.tools.cache;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheProxy implements ICacheProxy {

    /**
     * Keyed by getType, so if two supplied proxies report the same tier, the later one in the list
     * replaces the earlier.
     */
    private Map<Cache.Type, ICacheTypeProxy> cacheTypeProxymaps = new HashMap<Cache.Type, ICacheTypeProxy>();

    public CacheProxy(List<ICacheTypeProxy> cacheTypeProxys) {
        for (ICacheTypeProxy iCacheTypeProxy : cacheTypeProxys) {
            cacheTypeProxymaps.put(iCacheTypeProxy.getType(), iCacheTypeProxy);
        }
    }

    @Override
    public <V extends Serializable> void cache(V value) throws Exception {
        // Relies on CacheFactory having already checked that the runtime class carries @Cache.
        Cache cache = value.getClass().getAnnotation(Cache.class);
        Cache.Type[] types = cache.type();
        for (Cache.Type type : types) {
            if (cacheTypeProxymaps.get(type) != null) {
                // An exception from one tier leaves the loop, so tiers listed after it are not
                // written for that object.
                cacheTypeProxymaps.get(type).cache(value, cache);
            }
        }
    }

    @Override
    public <V extends Serializable> void remove(V value) throws Exception {
        Cache cache = value.getClass().getAnnotation(Cache.class);
        for (Cache.Type type : cache.type()) {
            if (cacheTypeProxymaps.get(type) != null) {
                // The remote tier's remove always throws, so with type {remote, local} the local
                // entry is left in place, while with {local, remote} it is removed before the
                // exception.
                cacheTypeProxymaps.get(type).remove(value, cache);
            }
        }
    }

    /*
     * Reads from the local cache first and falls back to the remote cache when
     * nothing was found.
     */
    @Override
    public <V extends Serializable> V get(V searchBean, Class<V> clazz) throws Exception {

        Cache cache = clazz.getAnnotation(Cache.class);
        Cache.Type[] types = cache.type();
        V v = null;
        for (Cache.Type type : types) {
            if (type.equals(Cache.Type.local)) {
                ICacheTypeProxy iCacheTypeProxy = cacheTypeProxymaps.get(type);
                if (iCacheTypeProxy != null) {
                    v = iCacheTypeProxy.get(searchBean, clazz, cache);
                }
            }
        }

        // The annotation's order does not matter here: {remote, local} still reads local first,
        // and remote is asked only on a local miss; a remote hit is not copied into the local
        // tier.
        if (v == null) {

            for (Cache.Type type : types) {
                if (type.equals(Cache.Type.remote)) {
                    ICacheTypeProxy iCacheTypeProxy = cacheTypeProxymaps.get(type);
                    if (iCacheTypeProxy != null) {
                        v = iCacheTypeProxy.get(searchBean, clazz, cache);
                    }
                }
            }
        }

        return v;
    }

}

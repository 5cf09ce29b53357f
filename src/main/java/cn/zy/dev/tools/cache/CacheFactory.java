/*
 * Front end used to save, look up and remove cacheable objects. It unwraps List values into their
 * elements, checks that each object's class carries @Cache, and hands the call to the proxy.
 * Exceptions from the proxy are logged rather than thrown, so a caller sees at most a missing
 * entry or a null lookup result.
 */
package cn.zy.dev.tools.cache;

import java.io.Serializable;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CacheFactory implements ICacheFactory {

    private Logger logger = LogManager.getLogger(CacheFactory.class);

    private ICacheProxy cacheProxy;

    public CacheFactory(ICacheProxy cacheProxy) {
        this.cacheProxy = cacheProxy;
    }


    private <V extends Serializable> void cacheObject(V value) {
        // The check uses the runtime class of each element; an element without @Cache is logged
        // and skipped without stopping the rest of a list.
        if (value.getClass().isAnnotationPresent(Cache.class) == false) {
            logger.error("value " + value.getClass().getName() + " no find Cache.class " + Cache.class.getName());
            return;
        }
        try {
            cacheProxy.cache(value);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }


    @SuppressWarnings("unchecked")
    @Override
    public <V extends Serializable> void cache(V value) {
        // Only one level of List is unwrapped: a list nested inside the list reaches cacheObject
        // as a single element and is rejected unless its class carries @Cache.
        if (value instanceof List) {
            List<V> resultList = (List<V>) value;
            for (V object : resultList) {
                cacheObject(object);
            }
        } else {
            cacheObject(value);
        }
    }

    @Override
    public <V extends Serializable> V get(V searchBean, Class<V> clazz) {

        // The class argument, not the search bean, decides whether a lookup is allowed; null comes
        // back for a non-cacheable class, a proxy exception and a plain miss alike.
        if (clazz.isAnnotationPresent(Cache.class) == false) {
            logger.error("value " + clazz.getName() + " no find Cache.class " + Cache.class.getName());
            return null;
        }

        V v = null;

        try {
            v = cacheProxy.get(searchBean, clazz);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

        return v;
    }

    /**
     * Public, unlike cacheObject, but it applies the same annotation check and exception logging
     * to a single object being removed.
     */
    public <V extends Serializable> void removeObject(V value) {
        if (value.getClass().isAnnotationPresent(Cache.class) == false) {
            logger.error("value " + value.getClass().getName() + " no find Cache.class " + Cache.class.getName());
            return;
        }
        try {
            cacheProxy.remove(value);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <V extends Serializable> void remove(V value) {

        if (value instanceof List) {
            List<V> resultList = (List<V>) value;
            for (V object : resultList) {
                removeObject(object);
            }
        } else {
            removeObject(value);
        }
    }

}

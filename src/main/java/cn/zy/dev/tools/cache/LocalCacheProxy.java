/*
 * Tier reported as local, storing objects as JSON strings in Redisson map caches, one map per
 * @Cache prefix. Saving writes the same JSON once under each non-null key field value, so any of
 * those keys finds the object. Removal deletes each such key. A lookup reads the key derived by
 * CacheToolsUnit and parses the JSON back into the requested class. Nested cacheable objects are
 * cleared from the value before it is serialized.
 */
package cn.zy.dev.tools.cache;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.redisson.api.RMapCache;
import org.redisson.api.RedissonClient;

public class LocalCacheProxy implements ICacheTypeProxy {

    private Logger logger = LogManager.getLogger(LocalCacheProxy.class);

    private RedissonClient redissonClient;

    public LocalCacheProxy(RedissonClient redissonClient) {
        this.redissonClient = redissonClient;
    }

    @Override
    public <V extends Serializable> void cache(V value, Cache cache) {
        try {
            // Serialized once, before the loop; ClearObject nulls @Cache-typed fields in the
            // caller's object as a side effect.
            String value2Json = objectTojson(value);
            // A failure on one key field is logged and the remaining fields are still written; for
            // example, fields {"id","email"} with id 7 and email null store one entry under "7".
            for (String field : cache.fields()) {
                try {
                    cachefield(value, cache.prefix(), field, value2Json);
                } catch (Exception e) {
                    logger.error("local cache field :  " + field + " error ! " + e.getMessage(), e);
                }
            }
        } catch (Exception e) {
            logger.error("local cache   error ! " + e.getMessage(), e);
        }
    }

    @Override
    public <V extends Serializable> void remove(V value, Cache cache) throws Exception {
        // Keys are read from the object passed in, so it needs the same key values as when it was
        // stored; a key field changed since then leaves the old entry behind.
        RMapCache<Object, Object> iRMapCache = redissonClient.getMapCache(cache.prefix());
        for (String field : cache.fields()) {
            try {
                Object v = FieldUtils.readField(value, field, true);
                if (v == null) {
                    continue;
                }
                iRMapCache.remove(v.toString());
            } catch (Exception e) {
                logger.error("local cache field :  " + field + " error ! " + e.getMessage(), e);
            }
        }
    }

    /**
     * Stores the JSON under the value of the given key field, if that value is set.
     *
     * @param value
     * @param prefix
     * @param field
     * @param value2Json
     * @throws IllegalAccessException
     */
    private <V extends Serializable> void cachefield(V value, String prefix, String field, String value2Json) throws Exception {
        Object v = FieldUtils.readField(value, field, true);
        if (v != null) {
            // put sets no expiry, so an entry stays until it is removed or overwritten, and two
            // objects sharing a key value replace each other in this prefix map.
            redissonClient.getMapCache(prefix).put(v.toString(), value2Json);
        }
    }

    private String objectTojson(Object value) throws Exception {
        ClearObject.clear(value);
        return JSON.toJSON(value).toString();
    }

    private <V extends Serializable> V jsonToObject(String jsonValue, Class<V> clazz) throws Exception {
        // A null or empty string is a miss and yields null, which lets CacheProxy fall through to
        // the remote tier.
        if (StringUtils.isEmpty(jsonValue)) {
            return null;
        }
        return JSON.parseObject(jsonValue, clazz);
    }

    @Override
    public Cache.Type getType() {
        return Cache.Type.local;
    }

    @Override
    public <V extends Serializable> V get(V searchBean, Class<V> clazz, Cache cache) throws Exception {
        // Only the first non-null key field is used, unlike save, which writes every key; a bean
        // with id 7 and email set looks up "7" alone.
        String keyValue = CacheToolsUnit.getCacheKeyValue(searchBean, cache);
        // The cast holds because cache stores only JSON text in these maps.
        String result = (String) redissonClient.getMapCache(cache.prefix()).get(keyValue);
        return jsonToObject(result, clazz);
    }
}

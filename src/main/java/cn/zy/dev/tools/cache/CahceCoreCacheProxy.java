/*
 * Remote cache tier backed by a CacheClient that is connected to the given host and port when the
 * proxy is constructed. Saves and reads pass along the timeout fixed at construction. Removal is
 * not supported and always throws.
 */
package cn.zy.dev.tools.cache;

import cn.zy.dev.tools.cache.client.CacheClient;

import java.io.Serializable;

public class CahceCoreCacheProxy implements ICacheTypeProxy {

    private CacheClient cacheClient;
    private int timeOut;

    public CahceCoreCacheProxy(String host, int port, int timeout) {
        super();
        this.cacheClient = new CacheClient(host, port);
        this.cacheClient.init();
        this.timeOut = timeout;
    }

    @Override
    public Cache.Type getType() {
        return Cache.Type.remote;
    }

    @Override
    public <V extends Serializable> void cache(V value, Cache cache) throws Exception {
        // The @Cache settings are not used here: the client receives the whole object or search
        // bean, not the prefix or key fields.
        cacheClient.save(value, timeOut);
    }

    @Override
    public <V extends Serializable> void remove(V value, Cache cache) throws Exception {
        throw new Exception("not support !");

    }

    @Override
    public <V extends Serializable> V get(V searchBean, Class<V> clazz, Cache cache) throws Exception {
        return cacheClient.get(searchBean, clazz, timeOut);
    }
}

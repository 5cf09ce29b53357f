package cn.zy.dev.tools.cache.client;

import cn.zy.dev.tools.cache.Cache;
import cn.zy.dev.tools.cache.CacheToolsUnit;
import cn.zy.dev.tools.cache.ClearObject;
import cn.zy.dev.tools.cache.http.HttpCacheRequest;
import cn.zy.dev.tools.cache.http.HttpCacheRequestPoolFactory;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.FieldUtils;

/**
 * Client of the remote cache server at http://host:port/. The action "save" stores the JSON
 * "value" under "prefix" and "key"; "get" answers the JSON under "prefix" and "key", or an empty
 * text when there is none.
 */
public class CacheClient {

    private String host;
    private int port;
    private HttpCacheRequestPoolFactory poolFactory;

    public CacheClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void init() {
        poolFactory = new HttpCacheRequestPoolFactory("http://" + host + ":" + port + "/");
    }

    /**
     * Stores the JSON once for every non-null key field, like LocalCacheProxy.cache.
     */
    public <V extends Serializable> void save(V value, int timeOut) throws Exception {
        Cache cache = value.getClass().getAnnotation(Cache.class);
        ClearObject.clear(value);
        String value2Json = JSON.toJSON(value).toString();
        for (String field : cache.fields()) {
            Object key = FieldUtils.readField(value, field, true);
            if (key != null) {
                send("save", timeOut, cache.prefix(), key.toString(), value2Json);
            }
        }
    }

    /**
     * Returns null when the server has nothing under the first non-null key field.
     */
    public <V extends Serializable> V get(V searchBean, Class<V> clazz, int timeOut) throws Exception {
        Cache cache = clazz.getAnnotation(Cache.class);
        String keyValue = CacheToolsUnit.getCacheKeyValue(searchBean, cache);
        String result = send("get", timeOut, cache.prefix(), keyValue, null);
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        return JSON.parseObject(result, clazz);
    }

    private String send(String action, int timeOut, String prefix, String key, String value) throws Exception {
        HttpCacheRequest request = poolFactory.borrow();
        try {
            request.getHttpPostRequestActivity().setTimeOut(timeOut);
            request.setAction(action);
            request.addParams("prefix", prefix);
            request.addParams("key", key);
            if (value != null) {
                request.addParams("value", value);
            }
            return request.result();
        } finally {
            poolFactory.returns(request);
        }
    }
}

/*
 * Contract between CacheFactory and the tier router: save, remove and look up annotated objects,
 * reporting failures as exceptions for the caller to handle.
 */
package cn.zy.dev.tools.cache;

import java.io.Serializable;

public interface ICacheProxy {

	public <V extends Serializable> void cache(V value) throws Exception;

	public <V extends Serializable> void remove(V value) throws Exception;

	public <V extends Serializable> V get(V searchBean, Class<V> clazz) throws Exception;

}

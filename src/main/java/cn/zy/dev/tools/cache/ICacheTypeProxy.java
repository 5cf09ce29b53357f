/*
 * Contract for a single cache tier; getType is the key CacheProxy routes by, and every call
 * receives the value's @Cache settings.
 */
package cn.zy.dev.tools.cache;

import java.io.Serializable;

public interface ICacheTypeProxy {

	public Cache.Type getType();
	
	public <V extends Serializable> void cache(V value,Cache cache) throws Exception;

	public <V extends Serializable> void remove(V value,Cache cache) throws Exception;

	public <V extends Serializable> V get(V searchBean, Class<V> clazz,Cache cache) throws Exception;
	
}

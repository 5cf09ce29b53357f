package cn.zy.dev.tools.cache;

import java.io.Serializable;

public interface ICacheFactory {

	final public static String name = "ICacheFactory";
	/**
	 * <p>
	 * 缓存对象类使用 本系统注解 {@link Cache}
     * 支持列表的添加 List 内对象需要为缓存类
	 * </p>
	 * 
	 * @param value
	 */
    public <V extends Serializable> void cache(V value);

	/**
	 * <p>
	 * 缓存对象类使用 本系统注解 {@link Cache}
	 * </p>
	 * 
	 * @param searchBean
	 * @param clazz
	 * @return
	 */
    public <V extends Serializable> V get(V searchBean, Class<V> clazz);

	/**
	 * <p>
	 * 移除指定缓存
	 * 缓存对象类使用 本系统注解 {@link Cache}
     * 支持列表的移除 List 内对象需要为缓存类
	 * </p>
	 * 
	 * @param value
	 */
    public <V extends Serializable> void remove(V value);

}

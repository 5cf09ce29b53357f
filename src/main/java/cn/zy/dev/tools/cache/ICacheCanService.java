package cn.zy.dev.tools.cache;

import org.aspectj.lang.JoinPoint;

public interface ICacheCanService {

    final public static String name = "ICacheCanService";

    /**
     * <p>
     * 此方法只给切面环绕方法使用
     * </p>
     *
     * @param jps
     * @param result
     */
    public void canCache(final JoinPoint jps, final Object result);

    /**
     * @param result
     * @param clazzs
     * @param methodName
     * @param parameterTypes
     */
    public void canCache(final Object result, final Class<?> clazzs, final String methodName,
            final Class<?>... parameterTypes);

}

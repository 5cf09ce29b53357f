/*
 * Reacts to intercepted method calls by finding a @CacheCan annotation on a matching interface
 * method of the target object, then passing the method's return value to the cache factory to save
 * or remove. The join-point overload pulls out the target class, method name and parameter types
 * and hands them to the reflective overload. That overload searches the interfaces and then calls
 * cache. Annotations on the implementing class itself are not consulted, only those on its
 * interfaces.
 */
package cn.zy.dev.tools.cache;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.List;

import org.apache.commons.lang3.ClassUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

public class CacheCanService implements ICacheCanService {

    private ICacheFactory cacheFactory;

    public CacheCanService(ICacheFactory cacheFactory) {
        this.cacheFactory = cacheFactory;
    }

    private Logger logger = LogManager.getLogger(CacheCanService.class);

    @Override
    public void canCache(final JoinPoint jps, final Object result) {
        // Only method join points carry a method name and parameter types to match, so any other
        // join point is ignored.
        if ((jps.getSignature() instanceof MethodSignature) == false) {
            return;
        }
        Class<?> targetClass = jps.getTarget().getClass();
        MethodSignature methodSignature = (MethodSignature) jps.getSignature();
        Method method = methodSignature.getMethod();
        canCache(result, targetClass, method.getName(), method.getParameterTypes());
    }

    /*
     * Looks for the first interface method with the given signature that carries
     * @CacheCan and applies its action to the result.
     */
    @Override
    public void canCache(final Object result, final Class<?> clazzs, final String methodName,
            final Class<?>... parameterTypes) {
        // The list includes interfaces inherited through superclasses and superinterfaces; the
        // loop stops at the first interface whose matching public method carries @CacheCan.
        List<Class<?>> interfaceClasses = ClassUtils.getAllInterfaces(clazzs);
        Method iMethod = null;
        for (Class<?> clazz : interfaceClasses) {
            try {
                iMethod = ClassUtils.getPublicMethod(clazz, methodName, parameterTypes);
                // Resetting iMethod matters: if the last interface has the method without the
                // annotation, the loop must end with null rather than with that unannotated
                // method.
                if (iMethod.isAnnotationPresent(CacheCan.class) == false) {
                    iMethod = null;
                    continue;
                }
            } catch (NoSuchMethodException e) {
                // Every interface lacking the method logs an error line and is skipped, so a class
                // with several interfaces can log several lines for one call.
                logger.error("not find class -> " + clazzs.getName() + " method -> " + methodName);
                continue;
            }
            break;
        }
        // A null result is neither cached nor removed, even when the annotation matches.
        if (iMethod != null && result != null) {
            cache(result, iMethod);
        }
    }

    /**
     * Requires a Serializable result; otherwise the cast throws.
     */
    private void cache(final Object result, Method iMethod) {
        logger.info("can cache service to cache server   method->  " + iMethod.getName() + " result  > "
                + result.toString());
        CacheCan iCacheCan = iMethod.getAnnotation(CacheCan.class);
        CacheCan.Action iAction = iCacheCan.action();
        switch (iAction) {
            case saveUpdate:
                // A List result is split into its elements by the factory, so each element is
                // stored on its own.
                cacheFactory.cache((Serializable) result);
                break;
            case remove:
                cacheFactory.remove((Serializable) result);
                break;
        }
    }
}

/*
 * Marks an interface method whose return value should either be stored or updated in the cache, or
 * removed from it, once CacheCanService intercepts the call.
 */
package cn.zy.dev.tools.cache;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CacheCan {

    public Action action();

    public static enum Action {
        saveUpdate, remove
    }
}

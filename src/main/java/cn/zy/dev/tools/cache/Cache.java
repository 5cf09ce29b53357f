/*
 * Marks a class as cacheable, giving the map prefix it is stored under, the cache tiers to use and
 * the fields that serve as lookup keys.
 */
package cn.zy.dev.tools.cache;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Cache {

    public String prefix();

    public Type[] type();

    // On save, each listed field with a non-null value becomes its own key under the prefix; a
    // lookup uses only the first non-null one.
    public String[] fields();

    public static enum Type {
        local, remote
    }
}

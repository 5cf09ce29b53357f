/*
 * Derives a lookup key from a search bean by returning the string form of the first @Cache field,
 * in listed order, whose value is non-null. For example, with fields {"id","name"}, a bean with id
 * null and name "bob" gives "bob". A bean with every listed field null causes a
 * CacheToolsUnitException.
 */
package cn.zy.dev.tools.cache;

import java.io.Serializable;

import org.apache.commons.lang3.reflect.FieldUtils;

public class CacheToolsUnit {

    public static String getCacheKeyValue(Serializable searchBean, Cache cache) throws CacheToolsUnitException {
        for (String field : cache.fields()) {
            try {
                Object value = FieldUtils.readField(searchBean, field, true);
                if (value == null) {
                    continue;
                }
                return value.toString();
            } catch (IllegalAccessException e) {
                throw new CacheToolsUnitException(e);
            }
        }
        throw new CacheToolsUnitException("not find searchBean " + searchBean.toString() + " @Cache fields ! ");
    }
}

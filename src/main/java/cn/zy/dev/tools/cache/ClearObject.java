/*
 * Strips nested cacheable objects out of a value by setting to null every field whose declared
 * type carries @Cache. It recurses into fields declared as List and walks top-level lists element
 * by element. The object is changed in place, so the caller's own object loses those references
 * too.
 */
package cn.zy.dev.tools.cache;

import java.lang.reflect.Field;
import java.util.List;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ClearObject {

    private static Logger logger = LogManager.getLogger(ClearObject.class);

    public static void clear(Object value) {
        if (value == null) {
            return;
        }

        if (value instanceof List) {
            List<?> lists = (List<?>) value;
            for (Object object : lists) {
                clear(object);
            }
        } else {
            // getAllFieldsList also returns fields inherited from superclasses, so their cacheable
            // fields are cleared as well.
            List<Field> fields = FieldUtils.getAllFieldsList(value.getClass());
            for (Field field : fields) {
                // Only the declared type is checked: a field declared as Object or as an interface
                // keeps a @Cache instance it holds.
                if (field.getType().isAnnotationPresent(Cache.class)) {
                    try {
                        FieldUtils.writeField(field, value, null, true);
                    } catch (IllegalAccessException e) {
                        logger.error(e.getMessage(), e);
                    }
                } else {
                    // Exact match on List.class, so fields declared as ArrayList or Collection are
                    // not walked; for a List field of @Cache objects, the elements stay but each
                    // element's own @Cache-typed fields are cleared.
                    if (field.getType().equals(List.class)) {
                        try {
                            clear(FieldUtils.readField(field, value, true));
                        } catch (IllegalAccessException e) {
                            logger.error(e.getMessage(), e);
                        }
                    }
                }
            }
        }
    }
}

/*
 * Callbacks the fork/join walk uses to list, choose and fill fields.
 */
package cn.zy.dev.tools.params.multi;

import java.lang.reflect.Field;
import java.util.List;

public interface IMultiAutoWriteService {
  boolean verification(Field field,Class<?> clazz);
  void handField(Field field,Object taskObject);
  List<Field> getFieldList(Class<?> clazz);
}

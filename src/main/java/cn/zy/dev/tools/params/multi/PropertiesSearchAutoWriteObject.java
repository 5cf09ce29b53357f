package cn.zy.dev.tools.params.multi;

import cn.zy.dev.tools.params.IPropertiesSearchFactory;

import java.lang.reflect.Field;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Fills a field with the object that the search factory finds by the id held in the field of the
 * same name less the suffix: for suffix Obj, userIdObj is filled from userId.
 */
public class PropertiesSearchAutoWriteObject extends IAutoWriteObject {
  protected Logger logger = LogManager.getLogger(PropertiesSearchAutoWriteObject.class);
  private IPropertiesSearchFactory propertiesSearchFactory;

  public PropertiesSearchAutoWriteObject(boolean isSetNull, IPropertiesSearchFactory propertiesSearchFactory) {
    super(isSetNull);
    this.propertiesSearchFactory = propertiesSearchFactory;
  }

  /**
   * An unset id leaves the field as it is; a failed look-up writes null only when isSetNull is set.
   */
  @Override
  public Object handField(Field field, Object taskObject) {
    Object value = null;
    try {
      Object id = FieldUtils.readField(taskObject, StringUtils.removeEnd(field.getName(), getFieldSuffix()), true);
      if (id == null) {
        return null;
      }
      value = propertiesSearchFactory.searchObjectById(id.toString(), field.getType());
      if (value != null || isSetNull) {
        FieldUtils.writeField(field, taskObject, value, true);
      }
    } catch (Exception e) {
      logger.error(e.getMessage(), e);
    }
    return value;
  }
}

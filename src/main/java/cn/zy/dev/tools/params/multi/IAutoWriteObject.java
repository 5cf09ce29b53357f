/*
 * Abstract filler that sets one field on its owning object. Subclasses read isSetNull and the
 * field suffix, which MultiAutoWritePrpertiesObjectService copies in when the filler is attached.
 */
package cn.zy.dev.tools.params.multi;

import java.lang.reflect.Field;

public abstract class IAutoWriteObject {
  protected boolean isSetNull = false;
  private String fieldSuffix;
  public IAutoWriteObject(boolean isSetNull){
    this.isSetNull = isSetNull;
  }
  
  /**
   * 完成Field标识域属性对象的填充
   * @param field 需要填充的域
   * @param taskObject 域所在的对象
   */
  public abstract Object handField(Field field,Object taskObject);

  protected String getFieldSuffix() {
    return fieldSuffix;
  }

  protected void setFieldSuffix(String fieldSuffix) {
    this.fieldSuffix = fieldSuffix;
  }
  

}

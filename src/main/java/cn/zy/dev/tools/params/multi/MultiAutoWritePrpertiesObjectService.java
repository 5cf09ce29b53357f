/*
 * Concrete service that passes each chosen field to an attached IAutoWriteObject filler.
 */
package cn.zy.dev.tools.params.multi;

import java.lang.reflect.Field;
import java.util.List;

public class MultiAutoWritePrpertiesObjectService extends ABMultiAutoWritePrpertiesObjectService {
  private IAutoWriteObject autoWriteObject;
  
  public MultiAutoWritePrpertiesObjectService(List<String> packagePrefixes,String fieldSuffix) {
    super(packagePrefixes,fieldSuffix);
  }

  /**
   * Must be called before any walk, since handField uses the filler; it also gives the filler this
   * service's field suffix.
   */
  public void setAutoWriteObject(IAutoWriteObject autoWriteObject){
    this.autoWriteObject = autoWriteObject;
    this.autoWriteObject.setFieldSuffix(getFieldSuffix());
  }
  
  @Override
  public void handField(Field field, Object taskObject) {
    autoWriteObject.handField(field, taskObject);
  }
}

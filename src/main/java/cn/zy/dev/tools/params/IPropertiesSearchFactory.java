package cn.zy.dev.tools.params;

import java.io.Serializable;

/**
 *  这里为填充属性对象提供实现结构，您可以实现这个接口方法作为填充所设置的属性对象
 */
public interface IPropertiesSearchFactory {
  <V extends Serializable> V searchObjectById(String id,@SuppressWarnings("rawtypes") Class clazz);
}

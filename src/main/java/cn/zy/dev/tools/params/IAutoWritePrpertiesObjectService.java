package cn.zy.dev.tools.params;

import org.aspectj.lang.JoinPoint;

/**
 *  实现这个接口为返回值设置填充属性对象
 */
public interface IAutoWritePrpertiesObjectService {
  /**
   * 为返回对象填充属性对象
   *          
   * @param result 返回对象
   * @throws Exception 
   */
  void setPrperties(Object result) throws Exception;
  
  /**
   * Variant that also receives the intercepted join point.
   */
  void setPrperties(JoinPoint jp, Object result) throws Exception;
}

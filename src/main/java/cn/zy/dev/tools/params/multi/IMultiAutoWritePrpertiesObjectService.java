/*
 * Entry points for filling a returned value, either directly or from a join point.
 */
package cn.zy.dev.tools.params.multi;

import org.aspectj.lang.JoinPoint;

public interface IMultiAutoWritePrpertiesObjectService {
  void setPrperties(Object result)throws Exception;
  void setPrperties(JoinPoint jp, Object result) throws Exception;
}

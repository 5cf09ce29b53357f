/*
 * Base for services that fill in missing member objects of a returned value. setPrperties starts a
 * parallel walk over the value, and that walk calls back into getFieldList, verification and the
 * subclass's handField. Field lists are cached per class in a concurrent map that all walks share.
 */
package cn.zy.dev.tools.params.multi;

import cn.zy.dev.tools.params.CacheWirte;
import cn.zy.dev.tools.params.IAutoWritePrpertiesObjectService;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

public abstract class ABMultiAutoWritePrpertiesObjectService implements IMultiAutoWritePrpertiesObjectService,IMultiAutoWriteService,IAutoWritePrpertiesObjectService{
  protected Logger logger = LogManager.getLogger(MultiAutoWritePrpertiesObjectService.class);
  private Map<Class<?>, List<Field>> iFieldListMap = new ConcurrentHashMap<>();
  private List<String> packagePrefixes;
  private String fieldSuffix;
 
  public ABMultiAutoWritePrpertiesObjectService(List<String> packagePrefixes,String fieldSuffix) {
    super();
    this.packagePrefixes = packagePrefixes;
    this.fieldSuffix = fieldSuffix;
  } 
  
  protected String getFieldSuffix() {
    return fieldSuffix;
  }
  
  @Override
  public boolean verification(Field field,Class<?> clazz){
    // Array and primitive types have no package, so they are never chosen.
    if ( clazz.getPackage() == null )
      return false;
    else {
      // With no prefixes configured, any packaged type matches and the field-name suffix is not
      // checked.
      if(packagePrefixes == null || packagePrefixes.size() ==0){
        return true;
      }
      boolean result = false;
      for(String packagePrefix : packagePrefixes){
        result = clazz.getName().startsWith(packagePrefix);
        if(result){
          break;
        }
      }
      // With prefixes ["com.a."] and suffix "Obj", field userObj of type com.a.User gives true,
      // while field user of that type gives false.
      return result && field.getName().endsWith(fieldSuffix);
    }
  }

  @Override
  public List<Field> getFieldList(Class<?> clazz){
    List<Field> iFieldList = iFieldListMap.get(clazz);
    if(iFieldList == null){
      // Rechecks under the lock so that only one thread builds a class's list. The cached list
      // includes inherited fields and is shared by callers, so it must not be changed.
      synchronized (iFieldListMap) {
        iFieldList = iFieldListMap.get(clazz);
        if(iFieldList == null){
          iFieldList = FieldUtils.getAllFieldsList(clazz);
          iFieldListMap.put(clazz, iFieldList);
        }
      }
    }
    return  iFieldList;
  }
  
  
  
  
  @Override
  public void setPrperties(Object result)throws Exception {
    AuthWriteWork iAuthWriteWork = new AuthWriteWork();
    iAuthWriteWork.authWork(result, this);
  }
  
  @Override
  public void setPrperties(JoinPoint jp, Object result) throws Exception {
    // Only results of methods marked with CacheWirte are filled; other join points are ignored.
    if (jp.getSignature() instanceof MethodSignature
        && ((MethodSignature) jp.getSignature()).getMethod().isAnnotationPresent(CacheWirte.class)) {
      setPrperties(result);
    }
  }
}

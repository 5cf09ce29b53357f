/*
 * Looks up a cached object by id. It makes a blank instance of the requested class, writes the id
 * into its id field and hands that instance to the cache factory as the lookup key.
 */
package cn.zy.dev.tools.params;

import cn.zy.dev.tools.cache.ICacheFactory;

import java.io.Serializable;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DefaultCachePropertiesSearchFactory implements IPropertiesSearchFactory {
  private Logger logger = LogManager.getLogger(DefaultCachePropertiesSearchFactory.class);
  private ICacheFactory cacheFactory;
  private String idfield;

  public DefaultCachePropertiesSearchFactory(String idfield, ICacheFactory cacheFactory) {
    this.cacheFactory = cacheFactory;
    this.idfield = idfield;
  }

  /**
   *  默认id域名为id
   * @param cacheFactory
   */
  public DefaultCachePropertiesSearchFactory(ICacheFactory cacheFactory) {
    this.cacheFactory = cacheFactory;
    this.idfield = "id";
  }

  @SuppressWarnings("unchecked")
  @Override
  public <V extends Serializable> V searchObjectById(String id, @SuppressWarnings("rawtypes") Class clazz) {
    V v;
    try {
      v = (V) clazz.newInstance();
      // Forces access even to a private field, which must accept a String: with idfield "id" and
      // id "42", the blank instance gets id = "42".
      FieldUtils.writeField(v, this.idfield, id, true);
     return (V) cacheFactory.get(v,clazz);
    } catch (Exception e) {
      // Any failure, such as no no-arg constructor or no field of that name, is logged, and null
      // is returned.
      logger.error(e.getMessage(),e);
    }
   return null;
  }

}

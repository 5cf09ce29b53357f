/*
 * Builds a commons-pool2 pool of HttpCacheRequest objects that all share one base url and lends
 * them out through borrow and returns. Every borrowed request must be handed back through returns
 * to free its slot.
 */
package cn.zy.dev.tools.cache.http;

import org.apache.commons.pool2.impl.GenericObjectPool;
import org.apache.commons.pool2.impl.GenericObjectPoolConfig;

public class HttpCacheRequestPoolFactory {
  private GenericObjectPool<HttpCacheRequest> objectPool;

  public HttpCacheRequestPoolFactory(String url) {
    init(url);
  }

  public void init(String url) {
    HttpCacheRequestPooledObjectFactory factory = new HttpCacheRequestPooledObjectFactory(url);
    GenericObjectPoolConfig<HttpCacheRequest> poolConfig = new GenericObjectPoolConfig<>();
    // Sets only idle bounds of 5 and 20; the cap on requests lent out at once stays at the library
    // default.
    poolConfig.setMinIdle(5);
    poolConfig.setMaxIdle(20);
    GenericObjectPool<HttpCacheRequest> objectPool = new GenericObjectPool<>(factory, poolConfig);
    setObjectPool(objectPool);
  }

  private void setObjectPool(GenericObjectPool<HttpCacheRequest> objectPool) {
    this.objectPool = objectPool;
  }

  public HttpCacheRequest borrow() throws Exception {
    return objectPool.borrowObject();
  }

  public void returns(HttpCacheRequest iHttpCacheRequest) {
    objectPool.returnObject(iHttpCacheRequest);
  }

}

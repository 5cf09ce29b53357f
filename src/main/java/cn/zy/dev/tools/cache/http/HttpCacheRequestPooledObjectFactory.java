/*
 * Creates pooled HttpCacheRequest objects for one base url and clears their parameters in every
 * lifecycle hook. A request is therefore emptied when taken out, when put back, when checked and
 * before it is dropped.
 */
package cn.zy.dev.tools.cache.http;

import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.PooledObjectFactory;
import org.apache.commons.pool2.impl.DefaultPooledObject;

public class HttpCacheRequestPooledObjectFactory implements PooledObjectFactory<HttpCacheRequest> {
  private String url;

  public HttpCacheRequestPooledObjectFactory(String url) {
    this.url = url;
  }

  @Override
  public PooledObject<HttpCacheRequest> makeObject() throws Exception {
    HttpCacheRequest iHttpCacheRequest = new HttpCacheRequest(url);
    return new DefaultPooledObject<HttpCacheRequest>(iHttpCacheRequest);
  }

  @Override
  public void destroyObject(PooledObject<HttpCacheRequest> p) throws Exception {
    p.getObject().clear();
  }

  @Override
  public boolean validateObject(PooledObject<HttpCacheRequest> p) {
    p.getObject().clear();
    // Validation never rejects a request; it only clears its parameters.
    return true;
  }

  @Override
  public void activateObject(PooledObject<HttpCacheRequest> p) throws Exception {
    p.getObject().clear();
  }

  @Override
  public void passivateObject(PooledObject<HttpCacheRequest> p) throws Exception {
    p.getObject().clear();
  }

}

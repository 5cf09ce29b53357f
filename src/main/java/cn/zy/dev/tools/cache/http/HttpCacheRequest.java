/*
 * Collects request parameters in a holder and runs an activity bound to a url with them; result()
 * returns the response text read back from that holder.
 */
package cn.zy.dev.tools.cache.http;

import cn.zy.dev.tools.network.HttpPostRequestActivity;
import cn.zy.dev.tools.network.PostGetRequest;

public class HttpCacheRequest {
  private PostGetRequest iPostGetRequest = new PostGetRequest();
  private HttpPostRequestActivity iHttpPostRequestActivity;
  private String url;
  
  public HttpCacheRequest(String url) {
    this.url = url;
    iHttpPostRequestActivity = new HttpPostRequestActivity(url);
  }

  public void addParams(String key,String value){
    iPostGetRequest.addRequestParams(key, value);
  }
  
  public void setAction(String action){
    // The base url is kept apart, so each call replaces the action rather than stacking it: base
    // "a/" with action "b" gives "a/b".
    iHttpPostRequestActivity.setUrl(url+action);
  }
  public String result() throws Exception{
    iHttpPostRequestActivity.doActive(iPostGetRequest);
    return iPostGetRequest.getRequestResult().getResponse();
  }
  
  public void clear(){
    iPostGetRequest.getRequestParams().clear();
  }

  public HttpPostRequestActivity getHttpPostRequestActivity() {
    return iHttpPostRequestActivity;
  }
  
  
}

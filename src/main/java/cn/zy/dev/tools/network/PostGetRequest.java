package cn.zy.dev.tools.network;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of a post and the result of the last call that sent them.
 */
public class PostGetRequest {
  private Map<String, String> requestParams = new LinkedHashMap<>();
  private RequestResult requestResult = new RequestResult();

  public void addRequestParams(String key, String value) {
    requestParams.put(key, value);
  }

  public Map<String, String> getRequestParams() {
    return requestParams;
  }

  public RequestResult getRequestResult() {
    return requestResult;
  }

  public static class RequestResult {
    private String response;

    public String getResponse() {
      return response;
    }

    void setResponse(String response) {
      this.response = response;
    }
  }
}

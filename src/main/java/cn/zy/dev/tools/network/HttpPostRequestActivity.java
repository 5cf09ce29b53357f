/*
 * Sends a form-encoded POST to one URL and puts the reply text into the given PostGetRequest's
 * result. doActive builds the body from the request's parameters, opens a connection that uses the
 * timeout last passed to setTimeOut, writes the body and then reads the whole reply. The timeout
 * is shared state held between calls, so callers set it before each doActive, as CacheClient.send
 * does.
 */
package cn.zy.dev.tools.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class HttpPostRequestActivity {
  private String url;
  private int timeOut;

  public HttpPostRequestActivity(String url) {
    this.url = url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * Connect and read timeout in milliseconds; 0 waits without limit.
   */
  public void setTimeOut(int timeOut) {
    this.timeOut = timeOut;
  }

  /**
   * Posts the request's parameters form-encoded in UTF-8 and stores the response text in its
   * result. An HTTP error status is thrown as an IOException.
   */
  public void doActive(PostGetRequest request) throws IOException {
    // Each pair becomes key=value with both parts URL-encoded in UTF-8, joined by '&' in the map's
    // insertion order; e.g. prefix=user and key "a b" give "prefix=user&key=a+b", and an empty map
    // gives an empty body.
    StringBuilder body = new StringBuilder();
    for (Map.Entry<String, String> param : request.getRequestParams().entrySet()) {
      if (body.length() > 0) {
        body.append('&');
      }
      body.append(URLEncoder.encode(param.getKey(), UTF_8)).append('=')
          .append(URLEncoder.encode(param.getValue(), UTF_8));
    }
    // A new connection is opened on each call, and the url field is read at that moment, so a
    // setUrl call affects the next doActive.
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    // The same value bounds both connecting and each read; if setTimeOut was never called it stays
    // 0.
    connection.setConnectTimeout(timeOut);
    connection.setReadTimeout(timeOut);
    connection.setRequestMethod("POST");
    // Without doOutput, getOutputStream would refuse to send a request body.
    connection.setDoOutput(true);
    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
    // The body is written and its stream closed before the reply is read, because asking for the
    // input stream is what completes the exchange.
    try (OutputStream out = connection.getOutputStream()) {
      out.write(body.toString().getBytes(UTF_8));
    }
    // The whole reply is read into memory and decoded as UTF-8; an empty reply is stored as an
    // empty string, not null.
    try (InputStream in = connection.getInputStream()) {
      request.getRequestResult().setResponse(new String(in.readAllBytes(), UTF_8));
    }
  }
}

/*
 * Stand-in for the remote cache server, which cannot be had here. It keeps in memory, per prefix
 * and key, the JSON that CacheClient posts to /save, and answers it on /get (an empty body when
 * there is none). Run: java stubs/RemoteCacheServer.java [host] [port]  (127.0.0.1 8899 by default)
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

public class RemoteCacheServer {

    public static void main(String[] args) throws IOException {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8899;
        Map<String, Map<String, String>> store = new ConcurrentHashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> params = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2) {
                    params.put(URLDecoder.decode(keyValue[0], UTF_8), URLDecoder.decode(keyValue[1], UTF_8));
                }
            }
            Map<String, String> prefix = store.computeIfAbsent(params.get("prefix"), p -> new ConcurrentHashMap<>());
            String answer = "";
            int status = 200;
            switch (exchange.getRequestURI().getPath()) {
                case "/save":
                    prefix.put(params.get("key"), params.get("value"));
                    break;
                case "/get":
                    answer = prefix.getOrDefault(params.get("key"), "");
                    break;
                default:
                    status = 404;
            }
            byte[] body = answer.getBytes(UTF_8);
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}

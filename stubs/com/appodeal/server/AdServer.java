// Stand-in for the Appodeal ad server: answers init and waterfall requests, keeps the events.
package com.appodeal.server;

import com.appodeal.ads.AdRequestEvent;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class AdServer {

    /** The waterfall answer per request type ("rewarded_video", "video", ...; "debug_" falls back). */
    public final Map<String, JSONObject> waterfalls = new ConcurrentHashMap<>();
    public volatile JSONObject initAnswer = new JSONObject();
    /** Media served as they are (e.g. native ad images), by path ("/icon.png"). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Every request received: path ("init", "get", "show", ...) and its JSON body. */
    public final List<Map.Entry<String, JSONObject>> received = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public AdServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] file = files.get(exchange.getRequestURI().getPath());
            if (file != null) {
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file);
                }
                return;
            }
            String path = exchange.getRequestURI().getPath().substring(1);
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject answer = new JSONObject();
            try {
                JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
                received.add(Map.entry(path, body));
                if (path.equals("init")) {
                    answer = initAnswer;
                } else if (path.equals("get")) {
                    String type = body.optString("type");
                    answer = waterfalls.getOrDefault(type, waterfalls.getOrDefault(type.replace("debug_", ""), answer));
                }
            } catch (Exception e) {
                answer = new JSONObject();
            }
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        AdRequestEvent.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int count(String path) {
        int n = 0;
        for (Map.Entry<String, JSONObject> e : received) {
            n += e.getKey().equals(path) ? 1 : 0;
        }
        return n;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }
}

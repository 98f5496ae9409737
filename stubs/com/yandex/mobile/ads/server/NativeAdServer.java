// Stand-in for the Yandex native ad server: a local HTTP server on 127.0.0.1.
package com.yandex.mobile.ads.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers each path with the status and body it was handed (404 for others) and keeps every
 * request's path and query.
 */
public final class NativeAdServer {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, Object[]> answers = new ConcurrentHashMap<>();
    private final HttpServer server;

    public NativeAdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            final String path = exchange.getRequestURI().getPath();
            final String query = exchange.getRequestURI().getRawQuery();
            requests.add(query == null ? path : path + "?" + query);
            final Object[] answer = answers.getOrDefault(path, new Object[]{404, new byte[0]});
            final byte[] body = (byte[]) answer[1];
            final int code = (Integer) answer[0];
            exchange.sendResponseHeaders(code, code == 204 || body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Base URL, ending with a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void answer(final String path, final int code, final byte[] body) {
        answers.put(path, new Object[]{code, body});
    }

    public void answer(final String path, final String json) {
        answer(path, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    public void stop() {
        server.stop(0);
    }
}

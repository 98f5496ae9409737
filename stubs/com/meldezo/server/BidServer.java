// Stand-in for the MeldeZo bid and tracking server: a local HTTP server on 127.0.0.1.
package com.meldezo.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers each POST with the headers and body it was handed and keeps the posted bodies; answers
 * each GET (a tracking URL) with the tracking status and keeps its path and query. Plain sockets,
 * not com.sun.net.httpserver, as that one rewrites the case of header names, which Response
 * matches exactly.
 */
public class BidServer {
    public final List<String> posted = new CopyOnWriteArrayList<>();
    public final List<String> tracked = new CopyOnWriteArrayList<>();
    private final ServerSocket socket;
    private volatile Map<String, String> headers = Collections.emptyMap();
    private volatile String body = "";
    private volatile int trackingStatus = 200;

    public BidServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::serve, "BidServer");
        thread.setDaemon(true);
        thread.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/" + path;
    }

    public void answer(Map<String, String> headers, String body) {
        this.headers = new LinkedHashMap<>(headers);
        this.body = body;
    }

    public void setTrackingStatus(int status) {
        trackingStatus = status;
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                handle(client.getInputStream(), client.getOutputStream());
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    private void handle(InputStream in, OutputStream out) throws IOException {
        String[] request = readLine(in).split(" ");
        int length = 0;
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
        }
        StringBuilder head = new StringBuilder();
        byte[] bytes = new byte[0];
        if ("POST".equals(request[0])) {
            posted.add(new String(in.readNBytes(length), StandardCharsets.UTF_8));
            bytes = body.getBytes(StandardCharsets.UTF_8);
            head.append("HTTP/1.1 200 OK\r\n");
            headers.forEach((name, value) -> head.append(name).append(": ").append(value).append("\r\n"));
        } else {
            tracked.add(request[1]);
            head.append("HTTP/1.1 ").append(trackingStatus).append(" Tracked\r\n");
        }
        head.append("Content-Length: ").append(bytes.length).append("\r\nConnection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) throw new IOException("connection closed");
            if (b != '\r') line.write(b);
        }
        return line.toString(StandardCharsets.UTF_8);
    }
}

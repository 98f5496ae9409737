/*
 * Holds an HTTP status and body as bytes; fetch makes a request with HttpURLConnection's default
 * GET and reads the whole body into memory.
 */
package com.yandex.mobile.ads.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An HTTP answer as received: status code and body.
 */
public final class RawResponse {
    /**
     * A shared cached pool: threads are made on demand and idle ones are reused.
     */
    static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    public final int code;
    public final byte[] data;

    public RawResponse(final int code, final byte[] data) {
        this.code = code;
        this.data = data;
    }

    static RawResponse fetch(final String url) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            final int code = connection.getResponseCode();
            // Codes 400 and up bring their body on the error stream, which can be null; then the
            // code is kept with an empty body, e.g. 404 and zero bytes.
            final InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                final byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
            }
            return new RawResponse(code, out.toByteArray());
        } finally {
            // Runs even when reading throws, so the connection is released while IOExceptions
            // still reach the caller.
            connection.disconnect();
        }
    }
}

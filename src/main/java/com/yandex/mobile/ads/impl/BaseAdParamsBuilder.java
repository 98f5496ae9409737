/*
 * Builds the key-value maps that describe a request and its reported response, and turns such a
 * map into a URL query string. The build methods are protected, so subclasses can add keys.
 */
package com.yandex.mobile.ads.impl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameters sent with a request and reported about its response.
 */
public class BaseAdParamsBuilder<T> {

    protected Map<String, Object> buildRequestParams(final AdRequestSpec requestSpec) {
        final Map<String, Object> params = new HashMap<>();
        // block_id is always put, even when null; toQuery then drops null values.
        params.put("block_id", requestSpec.getBlockId());
        final String[] features = requestSpec.getFeatures();
        // features is left out when null or empty, so an empty array never adds "features=" to the
        // query.
        if (features != null && features.length > 0) {
            params.put("features", features);
        }
        return params;
    }

    protected Map<String, Object> buildResponseParams(final ParsedResponse<AdRequest2<T>> ad, final int code,
                                                      final AdRequestSpec requestSpec) {
        final Map<String, Object> params = new HashMap<>();
        params.put("block_id", requestSpec.getBlockId());
        params.put("code", code);
        return params;
    }

    /** URL query of the params; arrays are joined with commas. */
    static String toQuery(final Map<String, Object> params) {
        final StringBuilder query = new StringBuilder();
        for (final Map.Entry<String, Object> entry : params.entrySet()) {
            final Object value = entry.getValue();
            // A HashMap gives no fixed order, so the pairs come out in any order. Keys are not
            // encoded.
            if (value != null) {
                // Example: block_id "R 1" and features {"a","b"} give block_id=R+1&features=a%2Cb,
                // in either order.
                final String text = value instanceof String[] ? String.join(",", (String[]) value) : String.valueOf(value);
                try {
                    query.append(query.length() > 0 ? "&" : "").append(entry.getKey()).append('=')
                            .append(URLEncoder.encode(text, "UTF-8"));
                } catch (final UnsupportedEncodingException e) {
                    // Every JVM must support UTF-8, so this path is not expected to run.
                    throw new IllegalStateException(e);
                }
            }
        }
        return query.toString();
    }
}

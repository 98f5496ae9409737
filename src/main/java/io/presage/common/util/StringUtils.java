/*
 * Removes all whitespace from text and turns null into an empty string.
 */
package io.presage.common.util;

public final class StringUtils {
    private StringUtils() {
    }

    /** Drops all whitespace, so "method" : "close" reads as "method":"close". */
    public static String normalize(String text) {
        return text == null ? "" : text.replaceAll("\\s+", "");
    }
}

/*
 * Normalizes a review count string to an integer whose digits are grouped in threes. Formatting
 * uses US symbols with a space as the grouping separator.
 */
package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import com.yandex.mobile.ads.nativeads.NativeAdParsingException;

public final class ReviewCountFormatter {

    @NonNull
    private final DecimalFormat formatter;

    public ReviewCountFormatter() {
        final DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setGroupingSeparator(' ');
        formatter = new DecimalFormat("#,###,###", symbols);
    }

    @NonNull
    public String format(@NonNull final String value) throws NativeAdParsingException {
        Integer count;
        try {
            // Spaces are stripped first, so "12 345 678" parses to 12345678 and formats back to
            // "12 345 678", and "1234" becomes "1 234". An empty or null string, other text or a
            // value outside int range throws NumberFormatException, which becomes
            // NativeAdParsingException.
            count = Integer.valueOf(!TextUtils.isEmpty(value) ? value.replaceAll(" ", "")
                    : value);
        } catch (final NumberFormatException e) {
            throw new NativeAdParsingException("Native Ad json has not required attributes");
        }
        return formatter.format(count);
    }
}

/*
 * Value object pairing a text's value type with its string; two instances are equal when both
 * match, enums compared by identity and strings null-safely, and hashCode uses the same two
 * fields, so instances work as map keys.
 */
package com.yandex.mobile.ads.impl;

import com.yandex.mobile.ads.nativeads.AssetValue;

import java.util.Objects;

public final class TextContent {
    private final AssetValue.ValueType type;
    private final String value;

    public TextContent(final AssetValue.ValueType type, final String value) {
        this.type = type;
        this.value = value;
    }

    public AssetValue.ValueType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof TextContent && type == ((TextContent) o).type
                && Objects.equals(value, ((TextContent) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, value);
    }
}

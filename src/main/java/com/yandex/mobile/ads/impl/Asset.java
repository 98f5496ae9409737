/*
 * One named value of an ad with two flags, all fixed at construction. The value is an untyped
 * Object, and readers such as AssetValueMatcher test it for TextContent or ImageAsset and treat
 * anything else as opaque.
 */
package com.yandex.mobile.ads.impl;

public final class Asset {
    private final String name;
    private final Object value;
    private final boolean clickable;
    private final boolean required;

    public Asset(final String name, final Object value, final boolean clickable, final boolean required) {
        this.name = name;
        this.value = value;
        this.clickable = clickable;
        this.required = required;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isRequired() {
        return required;
    }
}

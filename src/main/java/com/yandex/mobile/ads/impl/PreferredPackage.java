package com.yandex.mobile.ads.impl;

import java.util.Map;

public final class PreferredPackage {
    private final String packageName;
    private final String url;
    private final Map<String, Object> extras;

    public PreferredPackage(final String packageName, final String url, final Map<String, Object> extras) {
        this.packageName = packageName;
        this.url = url;
        this.extras = extras;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }
}

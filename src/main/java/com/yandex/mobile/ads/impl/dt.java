package com.yandex.mobile.ads.impl;

/**
 * Loads ad HTML into a web view and reports the page to a presenter; a() releases it.
 */
public interface dt {
    void a(String html);

    void a(dm presenter);

    void a();
}

/*
 * Three callbacks: one takes a URL string, one a boolean and one nothing.
 */
package com.yandex.mobile.ads.impl;

/**
 * Content callbacks of a shown ad: a link to open, a refresh switch and a close request.
 */
public interface AdContentListener {
    void a(String url);

    void c(boolean enabled);

    void i();
}

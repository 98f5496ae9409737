package com.yandex.mobile.ads.impl;

/**
 * Mediation data of a response: the networks to load through, as the server sent them.
 */
public final class aw {
    final String a;

    public aw(String data) {
        a = data;
    }
}

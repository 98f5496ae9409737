/*
 * Holds an answer's mediation data as one raw string, unparsed.
 */
package com.yandex.mobile.ads.impl;

/**
 * Mediation data of a response: the networks to load through, as the server sent them.
 */
public final class MediationData {
    /**
     * Package-private, so only classes of this package read it directly.
     */
    final String a;

    public MediationData(String data) {
        a = data;
    }
}

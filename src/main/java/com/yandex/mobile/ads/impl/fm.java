package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

public final class fm {
    /**
     * Gives fo when the response carries mediation data, otherwise fp.
     */
    @NonNull
    public static fn a(@NonNull final w<String> response) {
        fn provider;
        final aw mediationData = response.m();
        if (mediationData != null) {
            provider = new fo(mediationData);
        } else {
            provider = new fp();
        }
        return provider;
    }
}

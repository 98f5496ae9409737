package com.yandex.mobile.ads.impl;

public interface ImpressionListener {
    void onImpression();
}

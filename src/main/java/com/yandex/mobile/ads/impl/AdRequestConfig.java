package com.yandex.mobile.ads.impl;

/**
 * Settings of one request handed with a parser source to the loader.
 */
public final class AdRequestConfig {
}

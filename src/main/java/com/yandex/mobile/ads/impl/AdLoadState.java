/*
 * Load states of AdLoader; CANCELLED is the state isDestroyed checks.
 */
package com.yandex.mobile.ads.impl;

public enum AdLoadState {
    NOT_STARTED, LOADING, LOADED, FAILED, CANCELLED
}

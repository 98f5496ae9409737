package com.yandex.mobile.ads;

/**
 * One ad request an app hands to a loader.
 */
public final class AdRequest {
}

package io.presage.mraid.preload;

import io.presage.common.network.models.Ad;

/**
 * Receives the outcome of an AdPreloader.load run. onLoadFailed can be reported by a timeout, a
 * page error or an error URL; onAdClosed when a preloaded creative asks to close or unload.
 */
public interface LoaderCallback {
    public void onLoadComplete();

    public void onAdClosed(Ad ad);

    public void onLoadFailed();
}

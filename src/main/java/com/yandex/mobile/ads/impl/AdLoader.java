/*
 * Generic base for loaders that request parsed ads from the ad server. startLoading validates the
 * request and asks the subclass whether to load. It then marks LOADING, turns the request spec
 * into a query through a format-specific params builder and submits the subclass-built request to
 * RawResponse.BACKGROUND. Outcomes come back through handleAdLoaded and onAdFailedToLoad; once the
 * state is CANCELLED, failures are no longer reported.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.yandex.mobile.ads.AdFormat;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.MobileAds;

import java.util.Locale;
import java.util.concurrent.Future;

/**
 * Base of the loaders: keeps the request spec and the load state, and sends the request to the
 * ad server on a background thread.
 */
public abstract class AdLoader<T> {

    /** Runs one request at a time off the main thread. */
    public static final class LoadingController {
        private Future<?> task;

        /**
         * A new start replaces the stored future without cancelling the old one, so cancel only
         * reaches the latest task.
         */
        synchronized void start(final Runnable request) {
            task = RawResponse.BACKGROUND.submit(request);
        }

        public synchronized void cancel() {
            if (task != null) {
                // true interrupts the task if it is already running.
                task.cancel(true);
            }
        }
    }

    protected final Context context;
    protected final AdRequestSpec adConfiguration = new AdRequestSpec();
    protected final LoadingController loadingController = new LoadingController();
    private final AdFormat format;
    private final BaseAdParamsBuilder<?> paramsBuilder;
    /**
     * volatile, so a state set on one thread is seen on others.
     */
    private volatile AdLoadState state = AdLoadState.NOT_STARTED;

    protected AdLoader(final Context context, final AdFormat format) {
        this.context = context;
        this.format = format;
        // NATIVE gets NativeAdParamsBuilder; every other format gets the base builder.
        paramsBuilder = format == AdFormat.NATIVE ? new NativeAdParamsBuilder() : new BaseAdParamsBuilder<>();
    }

    public abstract void loadWithCallback(AdRequest2<T> adRequest);

    public abstract void loadAd(AdRequest adRequest);

    protected abstract AdResponseResult<T> createRequest(String url, String query);

    protected abstract void notifyLoadFailed(AdRequestError error);

    protected abstract boolean shouldLoad();

    protected abstract boolean isRequestValid(AdRequest adRequest);

    public void setBlockId(final String blockId) {
        adConfiguration.setBlockId(blockId);
    }

    public AdRequestSpec getAdConfiguration() {
        return adConfiguration;
    }

    public boolean isDestroyed() {
        return state == AdLoadState.CANCELLED;
    }

    protected boolean isReadyToLoad() {
        // Neither a loader that is already loading nor a destroyed one is ready for another load.
        return state != AdLoadState.LOADING && !isDestroyed();
    }

    protected void setState(final AdLoadState state) {
        this.state = state;
    }

    public void handleAdLoaded() {
        setState(AdLoadState.LOADED);
    }

    public void onAdFailedToLoad(final AdRequestError error) {
        // After CANCELLED, failures are dropped: neither the state nor the subclass hears of them.
        if (!isDestroyed()) {
            setState(AdLoadState.FAILED);
            notifyLoadFailed(error);
        }
    }

    protected void startLoading(final AdRequest adRequest) {
        // An invalid request fails through onAdFailedToLoad, so nothing is reported if the loader
        // is already cancelled.
        if (!isRequestValid(adRequest)) {
            onAdFailedToLoad(LoadErrorCode.INVALID_REQUEST);
        } else if (shouldLoad()) {
            setState(AdLoadState.LOADING);
            final String query = BaseAdParamsBuilder.toQuery(paramsBuilder.buildRequestParams(adConfiguration));
            // The result of createRequest is submitted as the Runnable; the URL is the base plus a
            // path segment, e.g. /native for NATIVE.
            loadingController.start(createRequest(MobileAds.getAdServerUrl() + "/" + format.name().toLowerCase(Locale.US), query));
        }
    }
}

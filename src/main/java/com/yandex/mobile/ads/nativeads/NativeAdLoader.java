package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.yandex.mobile.ads.AdFormat;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.impl.AdLoadState;
import com.yandex.mobile.ads.impl.AdLoader;
import com.yandex.mobile.ads.impl.AdRequest2;
import com.yandex.mobile.ads.impl.AdRequestConfig;
import com.yandex.mobile.ads.impl.AdResponse2;
import com.yandex.mobile.ads.impl.AdResponseRequest;
import com.yandex.mobile.ads.impl.AdResponseResult;
import com.yandex.mobile.ads.impl.AdType;
import com.yandex.mobile.ads.impl.LoadErrorCode;
import com.yandex.mobile.ads.impl.NativeAdCreatorFactory;
import com.yandex.mobile.ads.impl.NativeAdLoadCallback;
import com.yandex.mobile.ads.impl.NativeAdLoadController;
import com.yandex.mobile.ads.impl.NativeAdLoaderSource;
import com.yandex.mobile.ads.impl.ShortcutSupport;

/**
 * Class for loading native ads. Used to load new ads and notify when loading is finished or failed. This class
 * supports several formats of native ads:
 *
 * @see ContentNativeAd
 * @see AppInstallNativeAd
 * @see ImageNativeAd
 */
public final class NativeAdLoader extends AdLoader<AdResponse2> {

    /**
     * Forwards load results to the public listener. handleAdLoaded always runs before the listener
     * is notified.
     */
    @VisibleForTesting
    final class LoaderCallback implements NativeAdLoadCallback {

        @Override
        public void onAdFailedToLoad(@NonNull final AdRequestError adRequestError) {
            NativeAdLoader.this.onAdFailedToLoad(adRequestError);
        }

        @Override
        public void onAdLoaded(@NonNull final NativeGenericAd nativeAd) {
            handleAdLoaded();
            listener.onGenericAdLoaded(nativeAd);
        }

        @Override
        public void onAdLoaded(@NonNull final NativeAdCollection nativeAd) {
            handleAdLoaded();
            listener.onAdLoaded(nativeAd);
        }
    }

    /**
     * Interface for native ad loading result
     */
    public interface NativeAdLoadListener {

        /**
         * This method is invoked when ad is loaded successfully.
         *
         * @param nativeAd contains data to construct ad view
         */
        void onGenericAdLoaded(@NonNull NativeGenericAd nativeAd);

        /**
         * This method is invoked when ad is loaded successfully.
         *
         * @param nativeAd contains data to construct ad view
         */
        void onAdLoaded(@NonNull NativeAdCollection nativeAd);

        /**
         * This method is invoked when ad loading fails.
         *
         * @param error - an AdRequestError object, describing reasons of the fail
         */
        void onAdFailedToLoad(@NonNull AdRequestError error);
    }

    @NonNull
    private final NativeAdLoadListener listener;
    @NonNull
    private final NativeAdLoadCallback callback;
    @NonNull
    private final NativeAdLoadController requestLoader;
    @NonNull
    private final NativeAdCreatorFactory validator;

    @Nullable
    private NativeAdLoaderSource<AdResponse2> pendingResult;

    /**
     * Constructor of the loader
     *
     * @param context the context
     * @param configuration the configuration to use
     * @param listener the listener of loading result
     */
    public NativeAdLoader(@NonNull final Context context, @NonNull final NativeAdLoaderConfiguration configuration,
                          @NonNull final NativeAdLoadListener listener) {
        super(context, AdFormat.NATIVE);
        setBlockId(configuration.getBlockId());

        // Image sizes and features are set before the load controller is built from the
        // configuration.
        final String[] imageSizes = configuration.getImageSizes();
        adConfiguration.setImageSizes(imageSizes);

        final String[] features = ShortcutSupport.getInstance(context).getFeatures();
        adConfiguration.setFeatures(features);

        this.listener = listener;

        this.callback = new LoaderCallback();

        this.requestLoader = new NativeAdLoadController(context, getAdConfiguration(), configuration);
        this.validator = new NativeAdCreatorFactory();
    }

    /**
     * Hands the request to a creator made for it.
     *
     * @param adRequest Ad request to process.
     */
    @Override
    public final void loadWithCallback(@NonNull final AdRequest2<AdResponse2> adRequest) {
        // After destroy, requests are dropped with no callback.
        if (!isDestroyed()) {
            NativeAdCreatorFactory.create(adRequest).attach(this).handle(context, adRequest);
        }
    }

    /**
     * This method allows loading ad with provided request.
     *
     * @param request Ad request to send request to server.
     */
    public final void loadWithRequest(
            @NonNull final AdRequest2<AdResponse2> request, @NonNull final NativeAdComponentFactory componentFactory) {
        // After destroy, requests are dropped with no callback.
        if (!isDestroyed()) {
            requestLoader.loadAd(context, request, componentFactory, callback);
        }
    }

    @NonNull
    @Override
    protected final AdResponseResult<AdResponse2> createRequest(final String url, final String query) {
        // pendingResult is null until handleResult has run.
        return new AdResponseRequest(context, pendingResult, adConfiguration, url, query, this);
    }

    /**
     * Applies the request result and starts loading if it is valid, otherwise reports an error.
     *
     * @param requestResult        the request result.
     * @param requestConfiguration request configuration for parser
     */
    public final void handleResult(@Nullable final AdRequest request, @NonNull final NativeAdLoaderSource<AdResponse2> requestResult,
                             @NonNull final AdType adType,
                             @NonNull final AdRequestConfig requestConfiguration) {
        // Stored even when invalid, so later requests use this result.
        pendingResult = requestResult;
        // An invalid result is reported as INVALID_RESULT and no load is started.
        if (requestResult.isSupported()) {
            adConfiguration.setAdType(adType);
            adConfiguration.setRequestConfiguration(requestConfiguration);
            loadAd(request);
        } else {
            onAdFailedToLoad(LoadErrorCode.INVALID_RESULT);
        }
    }

    @Override
    public final synchronized void loadAd(@Nullable final AdRequest adRequest) {
        startLoading(adRequest);
    }

    @Override
    protected final void notifyLoadFailed(@NonNull final AdRequestError error) {
        // Load errors go straight to the listener.
        listener.onAdFailedToLoad(error);
    }

    @Override
    protected final boolean shouldLoad() {
        return isReadyToLoad();
    }

    /**
     * The loading controller is cancelled before the state becomes CANCELLED.
     */
    final void cancelLoading() {
        loadingController.cancel();
        setState(AdLoadState.CANCELLED);
    }

    /**
     * Every request is accepted, including null.
     */
    @Override
    protected final boolean isRequestValid(@Nullable final AdRequest adRequest) {
        return true;
    }
}

/*
 * Builds native ad objects from a loaded NativeAdData. createSingleAd wraps a
 * NativeAdAssetValidator in a ValidatorDecorator and wires it into a NativeAdRequestHandler for
 * one set of assets. createAdsBundle walks the response components and builds a binder, a handler
 * and a typed ad for each. It then builds one more handler from the response-level assets and
 * extras for the NativeAdBundle that holds the ads.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.support.annotation.NonNull;

import com.yandex.mobile.ads.impl.AdComponent;
import com.yandex.mobile.ads.impl.AdExtra;
import com.yandex.mobile.ads.impl.AdResponse2;
import com.yandex.mobile.ads.impl.Asset;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdFactory {

    @NonNull
    public static NativeAdRequestHandler createSingleAd(@NonNull final NativeAdData adData,
                                                        @NonNull final AssetsHolder assetsHolder,
                                                        @NonNull final AdBindingInfo adBindingInfo,
                                                        @NonNull final AdEventTracker eventTracker) {
        // The policy comes from ViewabilityPolicy.getInstance(); while it is disabled this
        // validator passes every check.
        NativeAdAssetValidator assetValidator = new NativeAdAssetValidator(assetsHolder.getAssets(),
                ViewabilityPolicy.getInstance());

        ValidatorDecorator validatorDecorator = new ValidatorDecorator(assetValidator);
        return new NativeAdRequestHandler(adData, validatorDecorator, assetsHolder, adBindingInfo, eventTracker);
    }

    @NonNull
    public static NativeAdCollection createAdsBundle(@NonNull final Context context,
                                                     @NonNull final NativeAdData adData,
                                                     @NonNull final BitmapProvider bitmapProvider,
                                                     @NonNull final NativeAdComponentFactory componentFactory) {
        final List<NativeGenericAd> genericAds = new ArrayList<>();
        final List<AdComponent> adComponents = adData.getAdResponse().getComponents();
        final AdBinderFactory binderFactory = componentFactory.getBinderFactory();
        final AdEventTracker eventTracker = componentFactory.getEventTracker();

        for (final AdComponent adComponent : adComponents) {
            // Binding info is made per component, and the same instance goes to both the binder
            // and that component's handler.
            final AdBindingInfo adBindingInfo = binderFactory.create(adComponent);

            final AdInfoBinder binder = new AdInfoBinder(context, adComponent, bitmapProvider, adBindingInfo);

            // Per-component extras hold at most one entry, which is the component's own extra when
            // it has one.
            List<AdExtra> extras = new ArrayList<>();
            if (adComponent.getExtra() != null) {
                extras.add(adComponent.getExtra());
            }
            NativeAdRequestHandler handler = createSingleAd(adData,
                    new AssetsHolder(adComponent.getAssets(), extras), adBindingInfo, eventTracker);

            // A component whose type is not CONTENT, APP_INSTALL or IMAGE yields no ad, although
            // its binder and handler are still built.
            if (NativeAdType.CONTENT == adComponent.getType()) {
                genericAds.add(new ContentNativeAd(context, adComponent, binder, bitmapProvider, handler));
            } else if (NativeAdType.APP_INSTALL == adComponent.getType()) {
                genericAds.add(new AppInstallNativeAd(context, adComponent, binder, bitmapProvider, handler));
            } else if (NativeAdType.IMAGE == adComponent.getType()) {
                genericAds.add(new ImageNativeAd(context, adComponent, binder, bitmapProvider, handler));
            }
        }

        List<NativeAdWrapper> genericAdWrappers = toGenericAds(genericAds);
        final AdEventTracker adEventTracker = componentFactory.getEventTracker();
        final AdResponse2 response = adData.getAdResponse();
        // The bundle handler validates the response-level assets, not the assets of any component.
        final List<Asset> rawAssets = response.getAssets();
        final List<AdExtra> extras = new ArrayList<>();
        // A null extras list in the response leaves the bundle with an empty, non-null list.
        if (response.getExtras() != null) {
            extras.addAll(response.getExtras());
        }
        AssetsHolder assetsHolder = new AssetsHolder(rawAssets, extras);

        NativeAdAssetValidator validator = new NativeAdAssetValidator(assetsHolder.getAssets(),
                ViewabilityPolicy.getInstance());
        ValidatorDecorator batchValidator = new ValidatorDecorator(validator);

        // Binding info for the bundle is built straight from the asset list instead of through the
        // binder factory.
        AdBindingInfo orderPolicy = new AdBindingInfo(assetsHolder.getAssets());
        NativeAdRequestHandler handler = new NativeAdRequestHandler(adData, batchValidator, assetsHolder,
                orderPolicy, adEventTracker);

        return new NativeAdBundle(context, genericAds, bitmapProvider, handler);
    }

    /**
     * Casts each ad to NativeAdWrapper; an element of any other type throws ClassCastException.
     */
    @NonNull
    private static List<NativeAdWrapper> toGenericAds(@NonNull final List<? extends NativeGenericAd> nativeAds) {
        List<NativeAdWrapper> genericAds = new ArrayList<>();
        for (NativeGenericAd nativeGenericAd : nativeAds) {
            genericAds.add((NativeAdWrapper) nativeGenericAd);
        }

        return genericAds;
    }
}

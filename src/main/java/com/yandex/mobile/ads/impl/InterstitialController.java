/*
 * Drives interstitial loading and display on top of AdController. a(AdResponse) picks an adapter
 * through InterstitialAdapterChooser and starts loading it into i, and a() shows it. d() launches
 * AdActivity with the response in the intent, and there the InterstitialAdWindowFactory registered
 * in the constructor rebuilds the window. Result codes sent back by that window arrive in a(int,
 * Bundle) and become listener callbacks or base-class calls. Two adapters are tracked, i for the
 * latest load and j for the last one shown, and superseded ones are destroyed in A() and f().
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.mobile.ads.AdActivity;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.HtmlAdFormat;
import com.yandex.mobile.ads.InterstitialEventListener;
import com.yandex.mobile.ads.mediation.interstitial.InterstitialAdapter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

public final class InterstitialController extends AdController {
    @NonNull
    private final InterstitialAdapterChooser h;
    @NonNull
    private final AdWindowFactory windowFactory;
    @Nullable
    private InterstitialAdapter i;
    /**
     * Holds the adapter last shown; A() destroys the previous one when i has changed, then stores
     * i here.
     */
    @Nullable
    private InterstitialAdapter j;
    /**
     * Gets the load, show, dismiss, open, close and leave-application callbacks; every call site
     * checks it for null, and e() clears it.
     */
    @Nullable
    private InterstitialEventListener k;

    public InterstitialController(@NonNull final Context context) {
        super(context, HtmlAdFormat.INTERSTITIAL);
        h = new InterstitialAdapterChooser();
        final String interstitialWindowType = "window_type_interstitial";
        windowFactory = new InterstitialAdWindowFactory();
        // The key must match the "window_type" extra set in d(), or the activity will not find its factory.
        AdWindowRegistry.getInstance().register(interstitialWindowType, windowFactory);
    }

    @Nullable
    public final InterstitialEventListener z() {
        return k;
    }

    @Override
    protected final boolean a(final int count) {
        return true;
    }

    @Override
    protected final void g() {
        if (k != null) {
            k.onInterstitialLoaded();
        }
    }

    @Override
    protected final void a(@NonNull final AdRequestError error) {
        if (k != null) {
            k.onInterstitialFailedToLoad(error);
        }
    }

    public final void B() {
        // B() runs t() before telling the listener about the dismissal; it is reached through
        // result code 4.
        t();
        if (k != null) {
            k.onInterstitialDismissed();
        }
    }

    public final void a(@Nullable final InterstitialEventListener listener) {
        k = listener;
    }

    /**
     * i always holds the adapter for the latest response. InterstitialAdapterChooser picks the
     * mediated factory when the response has mediation data, otherwise the HTML one.
     */
    @Override
    public final void a(@NonNull final AdResponse<String> response) {
        super.a(response);

        final InterstitialAdapterFactory interstitialAdapter = InterstitialAdapterChooser.choose(response);
        final InterstitialAdapter createInterstitial = interstitialAdapter.create(this);

        i = createInterstitial;
        // Loading starts on the new adapter right away, with the controller's context and this
        // response.
        i.load(context, response);
    }

    /**
     * Does nothing when the context is null. The extra keys must match the ones InterstitialAdWindowFactory reads.
     */
    public final void d() {
        final Context context = this.context;
        final AdResponse<String> response = getResponse();
        final AdConfiguration spec = getConfiguration();
        final AdResultReceiver receiver = this.resultReceiver;
        if (context != null) {
            final Intent intent = new Intent(context, AdActivity.class);

            intent.putExtra("window_type", "window_type_interstitial");
            intent.putExtra("extra_receiver", ResultReceiverUtils.forIntent(receiver));
            intent.putExtra("extra_interstitial_response", response);
            intent.putExtra("extra_interstitial_isShouldOpenLinksInApp", spec.shouldOpenLinksInApp());
            // FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
            // activity. A failure to start is only logged, so the caller gets no error.
            try {
                context.startActivity(intent);
            } catch (final Exception exception) {
                final String message = "Failed to show Interstitial Ad. Exception: ";
                SdkLog.log(message + exception);
            }
        }
    }

    public final void a() {
        // Shows only when an adapter has been created and b_() returns false.
        if (i != null && !b_()) {
            i.show();
        }
    }

    @Override
    public final void a(final AdRequest request) {
        s();
        super.a(request);
    }

    public final boolean y() {
        // True only when an adapter exists and it reports that it is loaded.
        return i != null && i.isLoaded();
    }

    @Override
    protected final boolean a(@NonNull final SizeInfo adSize) {
        // A size is accepted only when both pixel dimensions are positive for this context; for
        // example 320 by 0 is rejected.
        final int height = adSize.getHeightInPixels(context);
        final int width = adSize.getWidthInPixels(context);
        return height > 0 && width > 0;
    }

    public final void A() {
        if (k != null) {
            k.onInterstitialShown();
        }
        // On the first show j is null, so the destroy helper skips it and j simply takes i. After
        // that, each show of a newer adapter destroys the one shown before.
        if (j != i) {
            final Context context = this.context;
            final InterstitialAdapter[] oldAds =
                    new InterstitialAdapter[] { j };
            a(context, oldAds);
            j = i;
        }
    }

    private static void a(@NonNull final Context context,
                          @NonNull final InterstitialAdapter... adsToDestroy) {
        // Building a set drops duplicates, so an adapter held in both i and j, as after A(), is
        // destroyed only once; nulls are skipped.
        final HashSet<InterstitialAdapter> adsToDestroySet =
                new HashSet<InterstitialAdapter>(Arrays.asList(adsToDestroy));
        for (final InterstitialAdapter interstitialAd : adsToDestroySet) {
            if (interstitialAd == null) {
                continue;
            }
            interstitialAd.destroy(context);
        }
    }

    @Override
    public final void f() {
        final Context context = this.context;
        final InterstitialAdapter currentAd = this.i;
        final InterstitialAdapter shownAd = this.j;
        final InterstitialAdapter[] oldAds =
                new InterstitialAdapter[] { shownAd, currentAd };
        // Both adapters are destroyed before the base class runs its own f().
        a(context, oldAds);
        super.f();
    }

    @Override
    public final synchronized void e() {
        // The listener is cleared before the base teardown, so null checks stop any later
        // callbacks from reaching it.
        k = null;
        super.e();
    }

    @Override
    protected final boolean b() {
        return true;
    }

    @Override
    protected final boolean c() {
        return true;
    }

    @Override
    public final void a_() {
        super.a_();
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        if (k != null) {
            k.onAdClosed();
        }
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
        if (k != null) {
            k.onAdOpened();
        }
    }

    @Override
    public final void onAdFailedToLoad(@NonNull final AdRequestError error) {
        super.onAdFailedToLoad(error);
        // After the base class handles the failure, t() runs, as it does on dismissal in B().
        t();
    }

    @Override
    public final void onAdLeftApplication() {
        super.onAdLeftApplication();
        if (k != null) {
            k.onAdLeftApplication();
        }
    }

    @Override
    public final void a(@Nullable final AdWebView adWebView, @Nullable final Map<String, String> trackingParameters) {
        // A() runs first, which fires onInterstitialShown and swaps the adapters, before the base
        // class handles the tracking parameters.
        A();
        super.a(adWebView, trackingParameters);
    }

    @Override
    @NonNull
    protected final HtmlController a(@NonNull final String adUnit,
                         @NonNull final AdResponse<String> response,
                         @NonNull final SizeInfo size) {
        // The preload path always builds an InterstitialWebView from the response; adUnit and size
        // are not used here.
        final InterstitialWebView webView = new InterstitialWebView(context, response);
        return new PreloadController(webView, this);
    }

    /**
     * Maps result codes from the activity, as sent by InterstitialAdWindow. Code 0 reads resultData without a null
     * check, so its sender must always supply a bundle; InterstitialAdWindow does. Code 5 is ignored, and unknown
     * codes go to the base class.
     */
    @Override
    public final void a(final int resultCode, final Bundle resultData) {
        switch (resultCode) {
            case 0:
                // No web view is passed, only the tracking map from the bundle, which leads to A()
                // through a(AdWebView, Map).
                a(null, (Map<String, String>) resultData.getSerializable("extra_tracking_parameters"));
                return;
            case 12:
                super.a_();
                return;
            case 2:
                b(0);
                return;
            case 5:
                return;
            case 3:
                b(8);
                return;
            case 8:
                onAdClosed();
                return;
            case 4:
                B();
                return;
            case 6:
                onAdOpened();
                return;
            default:
                super.a(resultCode, resultData);
        }
    }
}

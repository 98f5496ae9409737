/*
 * Passes ad lifecycle events to an optional NativeAdEventListener and reports each open through
 * AdActionReporter, tagged WEBVIEW or BROWSER. Leaving the application registers an
 * ActivityTracker with the LifecycleTracker. The tracker remembers the first activity paused after
 * that and, when the same activity resumes, reports a BROWSER open and unregisters itself.
 * setNativeAd must run before onOpened and onLeftApplication, or they pass null to the reporter.
 */
package com.yandex.mobile.ads.nativeads;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.yandex.mobile.ads.impl.ActivityLifecycleListener;
import com.yandex.mobile.ads.impl.AssetExtras;
import com.yandex.mobile.ads.impl.EventNotifier;
import com.yandex.mobile.ads.impl.ImpressionListener;
import com.yandex.mobile.ads.impl.LifecycleTracker;
import com.yandex.mobile.ads.impl.LifecycleTrackerFactory;

import java.lang.ref.WeakReference;

/**
 * Passes native ad events to the event listener and reports ad actions.
 */
public final class NativeAdController implements ImpressionListener {

    @VisibleForTesting
    final class ActivityTracker implements ActivityLifecycleListener {

        /**
         * Weak, so the tracker does not keep the activity alive; it is set on the first pause only
         * and never replaced.
         */
        @Nullable
        private WeakReference<Activity> activityRef;

        @Override
        public void onActivityResumed(@NonNull final Activity activity) {
            new StringBuilder("onResume, activity = ").append(activity);
            // Resumes of other activities, or any resume before a pause has been seen, are
            // ignored.
            if (activityRef != null && activity.equals(activityRef.get())) {
                configurator.report(AdActionReporter.OpenTarget.BROWSER);
                // Unregisters with the activity as the context, while startTracking and
                // onLeftApplication register with the application context.
                viewTracker.unregister(activity, this);
            }
        }

        @Override
        public void onActivityPaused(@NonNull final Activity activity) {
            new StringBuilder("onPause, activity = ").append(activity);
            if (activityRef == null) {
                activityRef = new WeakReference<>(activity);
            }
        }
    }

    @NonNull
    private final AdActionReporter configurator;

    @NonNull
    private final ActivityLifecycleListener activityTracker;

    @NonNull
    private final Context appContext;

    @Nullable
    private NativeAdEventListener eventListener;

    @Nullable
    private AssetExtras nativeAd;

    @NonNull
    private final LifecycleTracker viewTracker;

    public NativeAdController(@NonNull final Context context) {
        configurator = new AdActionReporter(context);

        this.viewTracker = LifecycleTrackerFactory.create();
        this.activityTracker = new ActivityTracker();
        // Kept as the application context so that tracker registration does not hold the context
        // passed in.
        this.appContext = context.getApplicationContext();
    }

    final void setEventListener(@Nullable final NativeAdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public final void startTracking() {
        viewTracker.register(appContext, activityTracker);
    }

    public final void onAdClosed() {
        if (eventListener != null) {
            eventListener.onAdClosed();
        }

        // A close reports WEBVIEW without the stored ad, unlike onOpened.
        configurator.report(AdActionReporter.OpenTarget.WEBVIEW);
    }

    @Override
    public final void onImpression() {
        trackImpression();
    }

    public final void trackImpression() {
        if (eventListener != null) {
            // Dispatched by method name through EventNotifier instead of by a direct call on the
            // listener.
            EventNotifier.dispatch(eventListener, "onAdImpressionTracked");
        }
    }

    public final void onLeftApplication() {
        if (eventListener != null) {
            eventListener.onAdLeftApplication();
        }

        // Registers the ActivityTracker, so returning to the paused activity later gives a second
        // BROWSER report, this time without the ad.
        viewTracker.register(appContext, activityTracker);
        configurator.report(AdActionReporter.OpenTarget.BROWSER, nativeAd);
    }

    public final void onOpened() {
        if (eventListener != null) {
            eventListener.onAdOpened();
        }

        configurator.report(AdActionReporter.OpenTarget.WEBVIEW, nativeAd);
    }

    public final void closeAd() {
        // Only a listener that is a ClosableNativeAdEventListener can close the ad; any other
        // listener is left alone.
        if (eventListener != null && eventListener instanceof ClosableNativeAdEventListener) {
            ((ClosableNativeAdEventListener) eventListener).closeNativeAd();
        }
    }

    final void stopTracking() {
        viewTracker.unregister(appContext, activityTracker);
    }

    /**
     * Setter for native ad
     *
     * @param nativeAd native ad
     */
    public final void setNativeAd(@NonNull final AssetExtras nativeAd) {
        this.nativeAd = nativeAd;
    }
}

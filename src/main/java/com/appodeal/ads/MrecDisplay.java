/*
 * Reuses BannerManager's caching and display with MREC settings: centred gravity, its own
 * autoCache flag, and network.createMrec to make ads. One lazily made instance serves the static
 * entry points. loadMrec records whether to show on load and starts caching, and notifyLoaded then
 * shows at once if that flag is set and an activity is current. The notify hooks pass
 * BannerManager events on to MrecCallbacks.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import com.appodeal.ads.settings.BannerSettings;

/** MREC: loaded through AdapterRegistry, shown as the ad's view centred in the activity. */
public class MrecDisplay extends BannerManager {

    private static MrecDisplay instance;
    static MrecCallbacks callbacks = new MrecCallbackDispatcher();
    public static boolean autoCache = true;
    /** Show the MREC in the current activity as soon as it loads. */
    static boolean autoShow;

    MrecDisplay() {
        super(Appodeal.MREC, "mrec", new AdapterRegistry());
    }

    public static MrecDisplay getInstance() {
        // Made on the first call and kept from then on.
        if (instance == null) {
            instance = new MrecDisplay();
        }
        return instance;
    }

    static void loadMrec(Context context, String type, boolean precache, boolean cacheOnly, boolean autoShow) {
        // cacheOnly wins over autoShow: with cacheOnly true, the loaded ad is only cached.
        MrecDisplay.autoShow = autoShow && !cacheOnly;
        getInstance().cache(context, type, precache);
    }

    static boolean showMrec(Activity activity, String type, boolean precache, BannerSettings settings) {
        return getInstance().showAd(activity, settings);
    }

    @Override
    Ad create(AdNetwork network, boolean precache) {
        return network.createMrec(precache);
    }

    @Override
    int gravity() {
        return Gravity.CENTER;
    }

    @Override
    boolean autoCache() {
        return autoCache;
    }

    @Override
    void notifyLoaded(AdRequest request, Ad ad) {
        callbacks.onMrecLoaded(ad.isPrecache());
        // Auto-show uses the current activity and the stored placement. With no current activity,
        // the ad just stays cached.
        if (autoShow && Appodeal.currentActivity != null) {
            showAd(Appodeal.currentActivity, placement);
        }
    }

    @Override
    void notifyFailed() {
        callbacks.onMrecFailedToLoad();
    }

    @Override
    void notifyShown() {
        callbacks.onMrecShown();
    }

    @Override
    void notifyClicked() {
        callbacks.onMrecClicked();
    }

    @Override
    void notifyExpired() {
        callbacks.onMrecExpired();
    }
}

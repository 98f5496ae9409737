package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.appodeal.ads.settings.BannerSettings;

/** Banners: loaded through DefaultAdapterFactory, shown as the ad's view at the top or bottom. */
public class BannerManager extends AdManager {

    public enum BannerPosition {
        BOTTOM, TOP
    }

    private static BannerManager instance;
    static BannerCallbacks callbacks = new MainThreadBannerCallbacks();
    static BannerPosition position = BannerPosition.BOTTOM;
    public static boolean autoCache = true;
    /** Load flags the network's banner ad reads. */
    public static boolean smartBanners, tabletBanners;

    BannerManager() {
        super(Appodeal.BANNER, "banner", new DefaultAdapterFactory());
    }

    BannerManager(int adType, String format, AdapterFactory adapters) {
        super(adType, format, adapters);
    }

    public static BannerManager getInstance() {
        if (instance == null) {
            instance = new BannerManager();
        }
        return instance;
    }

    /** Shows the loaded banner at the position; false when none is loaded. */
    static boolean show(Activity activity, BannerSettings options, String type, BannerPosition position, boolean precache) {
        BannerManager.position = position;
        return getInstance().showAd(activity, options);
    }

    /** Loads a banner with the given flags. */
    static void show(Context context, String type, boolean precache, BannerPosition position, boolean fullWidth, boolean smart) {
        BannerManager.position = position;
        tabletBanners = fullWidth;
        smartBanners = smart;
        getInstance().cache(context, type, precache);
    }

    @Override
    Ad create(AdNetwork network, boolean precache) {
        return network.createBanner(precache);
    }

    int gravity() {
        return (position == BannerPosition.TOP ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    boolean display(Activity activity, int index, AdRequest request) {
        View view = request.view;
        if (view == null) {
            return super.display(activity, index, request);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity()));
        onShown(index, request.getAd());
        return true;
    }

    /** Removes the shown view and destroys its ad. */
    public void hide() {
        AdRequest request = getLast();
        if (request != null && request.view != null && request.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) request.view.getParent()).removeView(request.view);
            request.clearAd();
            if (autoCache()) {
                cache(context, request.name, request.isPrecache);
            }
        }
    }

    @Override
    boolean autoCache() {
        return autoCache;
    }

    /** The view's height in dp, 50 when its layout does not set one. */
    static int heightDp(View view) {
        ViewGroup.LayoutParams params = view == null ? null : view.getLayoutParams();
        return params == null || params.height <= 0 ? 50
                : Math.round(params.height / view.getResources().getDisplayMetrics().density);
    }

    @Override
    void notifyLoaded(AdRequest request, Ad ad) {
        callbacks.onBannerLoaded(heightDp(request.view), ad.isPrecache());
    }

    @Override
    void notifyFailed() {
        callbacks.onBannerFailedToLoad();
    }

    @Override
    void notifyShown() {
        callbacks.onBannerShown();
    }

    @Override
    void notifyClicked() {
        callbacks.onBannerClicked();
    }

    @Override
    void notifyClosed() {
    }

    @Override
    void notifyExpired() {
        callbacks.onBannerExpired();
    }
}

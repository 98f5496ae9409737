/*
 * Banner view that hands its work to a BannerController. The setters write block id and size into
 * the controller's configuration, and loadAd, the listener and destroy pass straight through. It
 * also feeds the controller window visibility changes and, while attached, screen on and off
 * broadcasts, which AdController turns into its hidden state.
 */
package com.yandex.mobile.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.impl.BannerController;
import com.yandex.mobile.ads.impl.SizeInfo;

/**
 * HTML banner that refreshes itself while it is visible.
 */
public final class AdView extends FrameLayout {
    private final BannerController controller;
    /**
     * Registered only between attach and detach, so broadcasts reach the controller only while the
     * view is in a window.
     */
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            controller.a(intent);
        }
    };

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new BannerController(context, this);
    }

    public void setBlockId(String blockId) {
        controller.getConfiguration().setBlockId(blockId);
    }

    public void setAdSize(AdSize size) {
        controller.getConfiguration().setSize(new SizeInfo(size.getWidth(), size.getHeight()));
    }

    public void setAdEventListener(AdEventListener listener) {
        controller.a(listener);
    }

    public void loadAd(AdRequest request) {
        controller.a(request);
    }

    public void destroy() {
        controller.e();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any value other than VISIBLE marks the controller invisible.
        controller.b(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // Both actions go to one receiver; AdController treats SCREEN_OFF as off and every other
        // action as on.
        filter.addAction(Intent.ACTION_SCREEN_ON);
        getContext().registerReceiver(screenReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the registration in onAttachedToWindow; every new attach registers again.
        getContext().unregisterReceiver(screenReceiver);
        super.onDetachedFromWindow();
    }
}

/*
 * The ad, its view and the type reach the new activity through static fields, while the Intent
 * carries only the request id. onCreate moves them into instance fields and clears the statics.
 * onReady then builds the layout, adds the view and tells AdManager the ad was shown. Back and
 * close() both end in ActivityViewUtils.closeInterstitial.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * Hosts a full-screen interstitial: the ad's view over a dimmed root. It reports shown when it
 * opens and closed on back or close(). The ad and its view are handed over by show(); the request
 * id travels in the intent.
 */
public class InterstitialActivity extends Activity {

    /**
     * Set by start and read once by onCreate. Only one hand-off can be pending, so a second start
     * before the first onCreate replaces it.
     */
    private static Ad pendingAd;
    private static View pendingView;
    private static AdStates.AdType pendingType;
    public RelativeLayout rootLayout;
    public ProgressBar spinner;
    Ad ad;
    View content;
    AdStates.AdType adType;
    int requestId;

    public static void show(Activity from, Ad ad, int requestId, View content) {
        start(from, InterstitialActivity.class, ad, requestId, content, null);
    }

    /**
     * Lets other activity classes reuse the same hand-off with their own type; show passes null as
     * the type.
     */
    static void start(Activity from, Class<?> activity, Ad ad, int requestId, View content, AdStates.AdType type) {
        pendingAd = ad;
        pendingView = content;
        pendingType = type;
        from.startActivity(new Intent(from, activity).putExtra("request_id", requestId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = pendingAd;
        content = pendingView;
        adType = pendingType;
        pendingAd = null;
        pendingView = null;
        // -1 when the intent carries no id.
        requestId = getIntent().getIntExtra("request_id", -1);
        // An activity created without a fresh start finds no pending ad and finishes at once,
        // because the statics were cleared by the earlier onCreate.
        if (ad == null) {
            finish();
            return;
        }
        onReady();
    }

    void onReady() {
        ActivityViewUtils.setupInterstitialLayout(this);
        ActivityViewUtils.addInterstitialSpinner(this);
        if (content != null) {
            // A view can have only one parent, so it is detached from any earlier parent before it
            // goes into rootLayout.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            rootLayout.addView(content, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The spinner stays up when no view was handed over.
            ActivityViewUtils.hideInterstitialSpinner(this);
        }
        AdManager.getInstance().onShown(requestId, ad);
    }

    @Override
    public void onBackPressed() {
        close();
    }

    public void close() {
        ActivityViewUtils.closeInterstitial(this, ad, requestId);
    }
}

/*
 * Static helpers build and tear down the views of the full-screen interstitial and video
 * activities, and of MRAID ad views. The setup methods give an activity a full-screen,
 * semi-transparent black RelativeLayout as its content and store it in the activity's rootLayout
 * field. The add*Spinner methods overlay a centered ProgressBar, kept in the activity's spinner
 * field, which the hide*Spinner methods later hide. The close methods finish the activity without
 * a transition, hide rootLayout, destroy the ad and then tell the owning controller, by request
 * id, that it closed. MRAID spinners are found again only by their tag, so showSpinner and
 * hideSpinners must use the same tag string.
 */
package com.appodeal.ads;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.nexage.sourcekit.mraid.MRAIDView;

public class ActivityViewUtils {

    /**
     * Adds a centered spinner with a transparent background inside an MRAID view. Any other view,
     * and null, is ignored because the instanceof check fails. The tag set below is what
     * hideSpinners later matches.
     */
    public static void showSpinner(View view) {
        if (!(view instanceof MRAIDView)) {
            return;
        }

        ProgressBar spinner = new ProgressBar(view.getContext());
        RelativeLayout.LayoutParams spinnerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which switches the centering rule on.
        spinnerParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        spinner.setLayoutParams(spinnerParams);
        spinner.setBackgroundColor(Color.TRANSPARENT);
        spinner.setTag("Appodeal Spinner View");
        ((MRAIDView) view).addView(spinner);
    }

    /**
     * The rootLayout stored here is what closeInterstitial later hides.
     */
    public static void setupInterstitialLayout(InterstitialActivity interstitialActivity) {
        interstitialActivity.rootLayout = new RelativeLayout(interstitialActivity);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        interstitialActivity.rootLayout.setLayoutParams(rootParams);
        interstitialActivity.rootLayout.setBackgroundColor(Color.parseColor("#7F000000"));
        interstitialActivity.setContentView(interstitialActivity.rootLayout);
    }

    /**
     * Each cleanup step is guarded, so a failure is logged instead of thrown. finish is skipped
     * when the activity is already finishing, and overridePendingTransition(0, 0) drops the exit
     * animation. AdManager.onClosed sits outside the try, so the manager hears of the close even
     * if cleanup failed; it receives the ad even after destroy was called on it.
     */
    static void closeInterstitial(InterstitialActivity interstitialActivity, Ad interstitialAd, int requestId) {
        try {
            if (!interstitialActivity.isFinishing()) {
                interstitialActivity.finish();
                interstitialActivity.overridePendingTransition(0, 0);
            }
            if (interstitialActivity.rootLayout != null) {
                interstitialActivity.rootLayout.setVisibility(View.GONE);
            }
            if (interstitialAd != null) {
                try {
                    interstitialAd.destroy();
                } catch (Exception e) {
                    Appodeal.logException(e);
                }
            }
        } catch (Exception e) {
            Appodeal.logException(e);
        }
        AdManager.getInstance().onClosed(requestId, interstitialAd);
    }

    public static void setupVideoLayout(VideoActivity videoActivity) {
        videoActivity.rootLayout = new RelativeLayout(videoActivity);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoActivity.rootLayout.setLayoutParams(rootParams);
        videoActivity.rootLayout.setBackgroundColor(Color.parseColor("#7F000000"));
        videoActivity.setContentView(videoActivity.rootLayout);
    }

    /**
     * Same teardown as closeInterstitial, but the close goes to the rewarded or the skippable
     * video controller, as chosen by adType. A null adType skips the notification entirely.
     */
    static void closeVideo(VideoActivity videoActivity, AdStates.AdType adType, int requestId, RewardedVideoAd2 rewardedVideo) {
        try {
            if (!videoActivity.isFinishing()) {
                videoActivity.finish();
                videoActivity.overridePendingTransition(0, 0);
            }
            if (videoActivity.rootLayout != null) {
                videoActivity.rootLayout.setVisibility(View.GONE);
            }
            if (rewardedVideo != null) {
                try {
                    rewardedVideo.destroy();
                } catch (Exception e) {
                    Appodeal.logException(e);
                }
            }
        } catch (Exception e) {
            Appodeal.logException(e);
        }
        if (adType != null) {
            switch (adType) {
                case REWARDED:
                    RewardedVideoManager.getController().onClosed(requestId, rewardedVideo);
                    break;
                case NON_REWARDED:
                    SkippableVideoManager.getController().onClosed(requestId, rewardedVideo);
                    break;
            }
        }
    }

    /**
     * The scan runs inside a Runnable passed to ReflectionUtils.post. Matching children are only
     * set to GONE, not removed, so childCount stays valid for the whole loop.
     */
    public static void hideSpinners(final View view) {
        if (!(view instanceof MRAIDView)) {
            return;
        }

        ReflectionUtils.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int childCount = ((MRAIDView) view).getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = ((MRAIDView) view).getChildAt(i);
                        Object tag = child.getTag();
                        if (tag != null && tag.equals("Appodeal Spinner View")) {
                            child.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    Appodeal.logException(e);
                }
            }
        });
    }

    /**
     * Overlays the spinner on top of the existing content with addContentView, and keeps it in the
     * activity so hideInterstitialSpinner can find it.
     */
    public static void addInterstitialSpinner(InterstitialActivity interstitialActivity) {
        interstitialActivity.spinner = new ProgressBar(interstitialActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        interstitialActivity.spinner.setLayoutParams(params);
        interstitialActivity.spinner.setBackgroundColor(Color.TRANSPARENT);
        interstitialActivity.addContentView(interstitialActivity.spinner, params);
    }

    /**
     * Video counterpart of addInterstitialSpinner; the spinner is stored in videoActivity.spinner
     * for hideVideoSpinner.
     */
    public static void addVideoSpinner(VideoActivity videoActivity) {
        videoActivity.spinner = new ProgressBar(videoActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        videoActivity.spinner.setLayoutParams(params);
        videoActivity.spinner.setBackgroundColor(Color.TRANSPARENT);
        videoActivity.addContentView(videoActivity.spinner, params);
    }

    /**
     * Does nothing when the activity is null or addInterstitialSpinner never set a spinner.
     */
    public static void hideInterstitialSpinner(InterstitialActivity interstitialActivity) {
        if (interstitialActivity != null && interstitialActivity.spinner != null) {
            interstitialActivity.spinner.setVisibility(View.GONE);
        }
    }

    public static void hideVideoSpinner(VideoActivity videoActivity) {
        if (videoActivity != null && videoActivity.spinner != null) {
            videoActivity.spinner.setVisibility(View.GONE);
        }
    }
}

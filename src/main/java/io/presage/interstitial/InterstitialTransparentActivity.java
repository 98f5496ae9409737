/*
 * Subclass whose only change is an empty orientation hook; all other behaviour comes from
 * InterstitialActivity.
 */
package io.presage.interstitial;

import io.presage.common.network.models.Ad;

/**
 * For ads drawn over the app. A translucent activity may not fix its orientation (Android 8 throws),
 * so the ad's orientation is not applied.
 */
public class InterstitialTransparentActivity extends InterstitialActivity {
    @Override
    protected void applyOrientation(Ad ad) {
    }
}

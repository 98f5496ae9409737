/*
 * Base for one network. It takes its name from the builder and returns null from every create
 * method, so a network serves only the formats it overrides. It also keeps per-network flags for
 * showing state and privacy settings. The managers call setShowing on show and close;
 * isSingleInstance is the inverse of canLoadInParallel.
 */
package com.appodeal.ads;

/**
 * One ad network. Each create method returns a fresh ad of that format, or null when the network
 * does not serve it (the managers then report AdTypeNotSupportedInAdapter).
 */
public class AdNetwork {

    /**
     * The name always comes from the builder, so networks made by one builder share it.
     */
    private final AdNetworkBuilder builder;
    private boolean showing, nonPersonalizedAds, ageRestricted, childDirected;

    public AdNetwork(AdNetworkBuilder builder) {
        this.builder = builder;
    }

    public String getName() {
        return builder.getName();
    }

    public Ad createInterstitial(boolean precache) {
        return null;
    }

    public Ad createBanner(boolean precache) {
        return null;
    }

    public MrecAd createMrec(boolean precache) {
        return null;
    }

    public NativeAdRequest createNative(boolean precache) {
        return null;
    }

    public RewardedVideoAd2 createRewardedVideo(boolean precache) {
        return null;
    }

    public RewardedVideoAd2 createVideo(boolean precache) {
        return null;
    }

    public String getSdkVersion() {
        return null;
    }

    /** A single-instance network holds one ad at a time, so a loaded ad of it is reused. */
    public boolean isSingleInstance() {
        // With canLoadInParallel's default of true, a network is multi-instance unless it
        // overrides that method.
        return !canLoadInParallel();
    }

    public boolean canLoadInParallel() {
        return true;
    }

    public boolean isSupported() {
        return true;
    }

    /**
     * Empty by default; loadNext calls it before every load, passing true only at the verbose log
     * level.
     */
    public void setLogging(boolean logging) {
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setNonPersonalizedAds(boolean b) {
        nonPersonalizedAds = b;
    }

    public boolean isNonPersonalizedAds() {
        return nonPersonalizedAds;
    }

    public void setAgeRestricted(boolean b) {
        ageRestricted = b;
    }

    public boolean isAgeRestricted() {
        return ageRestricted;
    }

    public void setChildDirected(boolean b) {
        childDirected = b;
    }

    public boolean isChildDirected() {
        return childDirected;
    }
}

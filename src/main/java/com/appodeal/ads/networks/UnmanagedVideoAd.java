package com.appodeal.ads.networks;

/** Marks a video ad whose close the video controllers do not handle. */
public interface UnmanagedVideoAd {
}

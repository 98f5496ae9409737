// Stand-in for the MoPub SDK: a class the network checks for.
package com.mopub.mobileads;

public class MoPubRewardedVideos {
}

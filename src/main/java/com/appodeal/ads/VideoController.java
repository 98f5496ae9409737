/*
 * Callbacks through which a video ad reports loading, no fill, showing, clicks, finishing and
 * closing, each tagged with an index; load results also carry a priority.
 */
package com.appodeal.ads;

/** What the rewarded and the skippable video controllers are both told by their ads. */
public interface VideoController {

    void onLoaded(int index, int priority, RewardedVideoAd2 ad);

    void failToLoadNoFill(int index, int priority, RewardedVideoAd2 ad);

    void onShown(int index, RewardedVideoAd2 ad);

    void onClickedWithoutListener(int index, RewardedVideoAd2 ad);

    void onFinished(int index, RewardedVideoAd2 ad);

    void onClosed(int index, RewardedVideoAd2 ad);
}

/*
 * Event carrying a reward item: the placement id is its key, so it reaches that placement's
 * listener, and the reward's name is its value.
 */
package io.presage.mraid;

import io.presage.common.network.models.RewardItem;

public final class RewardEvent extends MraidEvent {
    private final RewardItem reward;

    public RewardEvent(String placementId, RewardItem reward) {
        super(placementId, reward.getName());
        this.reward = reward;
    }

    public final RewardItem getReward() {
        return this.reward;
    }
}

/*
 * Tags each message with its ad's id and hands it to MraidEventDispatcher as an MraidEvent.
 */
package io.presage.mraid;

import io.presage.common.network.models.Ad;

/**
 * Hands a creative's message to the listeners of its ad through the MraidEventDispatcher.
 */
public class MraidMessageHandler {
    private final Ad ad;

    public MraidMessageHandler(Ad ad) {
        this.ad = ad;
    }

    public void handleMessage(String message) {
        MraidEventDispatcher.dispatch(new MraidEvent(ad.getId(), message));
    }
}

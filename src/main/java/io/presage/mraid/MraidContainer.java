/*
 * Actions the command handler asks of the activity hosting an ad.
 */
package io.presage.mraid;

public interface MraidContainer {
    void showCloseButton();

    void hideCloseButton();

    void showNextAd();
}

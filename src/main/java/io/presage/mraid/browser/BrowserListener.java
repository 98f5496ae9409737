/*
 * Callbacks MraidController receives for orientation changes and a close.
 */
package io.presage.mraid.browser;

public interface BrowserListener {
    void onOrientationChanged(String orientation);

    void onClose();
}

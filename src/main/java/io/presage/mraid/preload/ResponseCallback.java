/*
 * Single-method callback that AdPreloader holds only through a weak reference and passes to
 * LoadedAdRegistry.clear.
 */
package io.presage.mraid.preload;

public interface ResponseCallback {
    public void refresh();
}

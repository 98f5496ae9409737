/*
 * Intercepts MRAID messages that ask to unload or close an ad and passes every other message to
 * the base handler. On a close, the loaded ad is removed from the registry and the listener gets
 * its Ad model, but only while both weakly held objects are still reachable. If either one has
 * been collected, the close message is dropped and not forwarded.
 */
package io.presage.mraid;

import io.presage.common.network.models.Ad;
import io.presage.common.util.StringUtils;
import io.presage.mraid.preload.LoadedAd;
import io.presage.mraid.preload.LoadedAdRegistry;
import io.presage.mraid.preload.LoaderCallback;

import java.lang.ref.WeakReference;

public final class MraidCloseHandler extends MraidMessageHandler {
    public static final Companion INSTANCE = new Companion((byte) 0);
    /**
     * Weak references, so this handler does not keep the listener or the loaded ad from being
     * garbage collected.
     */
    private final WeakReference<LoaderCallback> listenerReference;
    private final WeakReference<LoadedAd> loadedAdReference;

    public MraidCloseHandler(Ad ad, LoaderCallback listener, LoadedAd loadedAd) {
        super(ad);
        this.listenerReference = new WeakReference<>(listener);
        this.loadedAdReference = new WeakReference<>(loadedAd);
    }

    // On an unload or close command, drops the cached item and hands its model to the listener
    @Override
    public final void handleMessage(String message) {
        LoaderCallback listener;
        LoadedAd loadedAd;
        // Registry removal happens before the callback, so the listener already sees the ad gone
        // from the registry.
        if (Companion.isUnloadOrClose(message) && (listener = this.listenerReference.get()) != null && (loadedAd = this.loadedAdReference.get()) != null) {
            LoadedAdRegistry.remove(loadedAd);
            listener.onAdClosed(loadedAd.getAd());
        } else if (!Companion.isUnloadOrClose(message)) {
            super.handleMessage(message);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }

        /**
         * Letters match case-insensitively, so {"method":"Close"} counts; the quoted key and value
         * must otherwise appear exactly in the normalized message.
         */
        public static boolean isUnloadOrClose(String message) {
            CharSequence normalized = StringUtils.normalize(message);
            return kotlin.text.StringsKt.contains(normalized, "\"method\":\"unload\"", true) || kotlin.text.StringsKt.contains(normalized, "\"method\":\"close\"", true);
        }
    }
}

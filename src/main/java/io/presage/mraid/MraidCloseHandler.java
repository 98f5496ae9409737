package io.presage.mraid;

import io.presage.common.network.models.AdModel;
import io.presage.common.util.StringUtils;
import io.presage.mraid.cache.MraidCache;
import io.presage.mraid.cache.MraidCacheItem;
import io.presage.mraid.cache.MraidListener;

import java.lang.ref.WeakReference;

public final class MraidCloseHandler extends MraidMessageHandler {
    public static final Companion INSTANCE = new Companion((byte) 0);
    /**
     * Held weakly so the handler does not keep the listener or cache item alive. Once either is
     * collected, close messages are ignored.
     */
    private final WeakReference<MraidListener> listenerReference;
    private final WeakReference<MraidCacheItem> cacheItemReference;

    public MraidCloseHandler(AdModel placementItem, MraidListener mraidListener, MraidCacheItem mraidCacheItem) {
        super(placementItem);
        this.listenerReference = new WeakReference<>(mraidListener);
        this.cacheItemReference = new WeakReference<>(mraidCacheItem);
    }

    // On an unload or close command, drops the cached item and hands its model to the listener
    @Override
    public final void handleMessage(String message) {
        MraidListener listener;
        MraidCacheItem cacheItem;
        if (Companion.isUnloadOrClose(message) && (listener = this.listenerReference.get()) != null && (cacheItem = this.cacheItemReference.get()) != null) {
            // The item leaves the cache before the listener receives its model.
            MraidCache.remove(cacheItem);
            listener.onLoadStarted(cacheItem.getModel());
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The byte argument is unused and only selects this public constructor.
         */
        public Companion(byte marker) {
            this();
        }

        /**
         * Checks the normalized text for the literal method entries, so a message with any other
         * method value returns false.
         */
        public static boolean isUnloadOrClose(String message) {
            CharSequence normalized = (CharSequence) StringUtils.normalize(message);
            return do_.char_.AbbayeduMontdesCats.a(normalized, (CharSequence) "\"method\":\"unload\"", true) || do_.char_.AbbayeduMontdesCats.a(normalized, (CharSequence) "\"method\":\"close\"", true);
        }
    }
}

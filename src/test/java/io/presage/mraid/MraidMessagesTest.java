/*
 * Checks MRAID event routing: the static dispatcher delivers events only to the listener
 * registered for that ad id until it is removed. The close handler turns a close message into a
 * loader callback and a registry eviction, while passing other messages on as events.
 */
package io.presage.mraid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.webkit.WebView;

import io.presage.common.network.models.Ad;
import io.presage.common.network.models.RewardItem;
import io.presage.mraid.preload.LoadedAd;
import io.presage.mraid.preload.LoadedAdRegistry;
import io.presage.mraid.preload.LoaderCallback;
import io.presage.mraid.preload.ResponseCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MraidMessagesTest {
    private final List<String> received = new ArrayList<>();

    private void listen(String key) {
        MraidEventDispatcher.addListener(key, event -> {
            // Each event is recorded as "id value" so that the ad id and the payload are both
            // asserted.
            received.add(event.getKey() + " " + event.getValue());
            return Unit.INSTANCE;
        });
    }

    @After
    public void removeListeners() {
        MraidEventDispatcher.removeListener("ad1");
    }

    @Test
    public void listenersGetTheirAdsEventsUntilRemoved() {
        listen("ad1");
        MraidEventDispatcher.dispatch(new MraidEvent("ad1", "shown"));
        MraidEventDispatcher.dispatch(new MraidEvent("ad2", "shown"));
        // A reward event is delivered to the same listener, and its value is the reward item's
        // name, here "coins".
        MraidEventDispatcher.dispatch(new RewardEvent("ad1", new RewardItem("coins")));
        MraidEventDispatcher.removeListener("ad1");
        MraidEventDispatcher.dispatch(new MraidEvent("ad1", "closed"));
        assertEquals(Arrays.asList("ad1 shown", "ad1 coins"), received);
    }

    @Test
    public void closeHandlerDropsCachedItemOnCloseAndPassesOtherMessagesOn() throws Exception {
        Ad ad = new Ad(new JSONObject().put("id", "ad1"));
        List<String> loader = new ArrayList<>();
        LoaderCallback listener = new LoaderCallback() {
            @Override
            public void onLoadComplete() {
            }

            @Override
            public void onLoadFailed() {
            }

            @Override
            public void onAdClosed(Ad closed) {
                loader.add(closed.getId());
            }
        };
        ResponseCallback owner = () -> { };
        // Registering the loaded ad lets the test check that closing removes it from the registry.
        LoadedAd item = new LoadedAd(new WeakReference<>(owner), new WebView(RuntimeEnvironment.getApplication()), ad);
        LoadedAdRegistry.INSTANCE.register(item);
        MraidCloseHandler handler = new MraidCloseHandler(ad, listener, item);
        listen("ad1");

        // A non-close message is forwarded unchanged, as the raw JSON, to the ad's listener.
        handler.handleMessage("{\"method\":\"expand\"}");
        assertEquals(Arrays.asList("ad1 {\"method\":\"expand\"}"), received);
        // Extra spaces and a capital C still count as close: the loader is told, the registry
        // entry is gone, and nothing more is forwarded.
        handler.handleMessage("{ \"method\" : \"Close\" }");
        assertEquals(Arrays.asList("ad1"), loader);
        assertNull(LoadedAdRegistry.take("ad1"));
        assertEquals(1, received.size());
    }
}

/*
 * Checks two parts of the callback plumbing without any ad server. The first is the dispatcher
 * wrappers, which move app callbacks onto the main thread or only log when no app callbacks are
 * given. The second is ActivityLifecycleDispatcher, which forwards Application lifecycle events to
 * listeners registered through its static methods. Each heard event is tagged with the thread it
 * ran on, so the first test can prove the hop to the main thread.
 */
package com.appodeal.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.appodeal.ads.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {

    private final List<String> heard = new ArrayList<>();

    private void hear(String event) {
        // The tag compares the current looper with the main looper; a plain thread with no looper
        // gets null and is tagged "@other".
        heard.add(event + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other"));
    }

    @Test
    public void wrappersPostEachEventToTheMainThreadAndOnlyLogWithoutCallbacks() throws Exception {
        InterstitialCallbacks interstitial = new InterstitialCallbackDispatcher(new InterstitialCallbacks() {
            public void onInterstitialLoaded(boolean isPrecache) { hear("loaded " + isPrecache); }
            public void onInterstitialFailedToLoad() { hear("failed"); }
            public void onInterstitialShown() { hear("shown"); }
            public void onInterstitialClicked() { hear("clicked"); }
            public void onInterstitialClosed() { hear("closed"); }
            public void onInterstitialExpired() { hear("expired"); }
        });
        BannerCallbacks banner = new MainThreadBannerCallbacks(new BannerCallbacks() {
            public void onBannerLoaded(int height, boolean isPrecache) { hear("banner " + height); }
            public void onBannerFailedToLoad() { hear("banner failed"); }
            public void onBannerShown() { hear("banner shown"); }
            public void onBannerClicked() { hear("banner clicked"); }
            public void onBannerExpired() { hear("banner expired"); }
        });
        MrecCallbacks mrec = new MrecCallbackDispatcher(new MrecCallbacks() {
            public void onMrecLoaded(boolean isPrecache) { hear("mrec loaded"); }
            public void onMrecFailedToLoad() { hear("mrec failed"); }
            public void onMrecShown() { hear("mrec shown"); }
            public void onMrecClicked() { hear("mrec clicked"); }
            public void onMrecExpired() { hear("mrec expired"); }
        });
        // The events are fired from a plain thread, so any wrapper that called through directly
        // would produce "@other" tags.
        Thread worker = new Thread(() -> {
            interstitial.onInterstitialLoaded(true);
            interstitial.onInterstitialClosed();
            banner.onBannerLoaded(50, false);
            mrec.onMrecClicked();
        });
        worker.start();
        worker.join();
        // Nothing is heard right after join because the wrappers only posted the events; none of
        // them has run yet.
        assertTrue(heard.isEmpty());
        // Idling the main looper runs the posted events in the order they were posted, all tagged
        // "@main".
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("loaded true@main", "closed@main", "banner 50@main", "mrec clicked@main"), heard);

        // Verbose logging makes the wrappers with no app callbacks write a line that ShadowLog
        // captures; clearing first makes the count start at zero.
        Appodeal.setLogLevel(Log.LogLevel.verbose);
        ShadowLog.clear();
        // The no-argument constructors carry no app callbacks: the event is only logged, and the
        // looper staying idle shows nothing was posted.
        new InterstitialCallbackDispatcher().onInterstitialShown();
        new MainThreadBannerCallbacks().onBannerShown();
        assertTrue(shadowOf(getMainLooper()).isIdle());
        // Exactly two lines under the "Appodeal" tag, one per call; the second line's message is
        // the callback's method name.
        assertEquals(2, ShadowLog.getLogsForTag("Appodeal").size());
        assertEquals("onBannerShown", ShadowLog.getLogsForTag("Appodeal").get(1).msg);
        // The log level is static, so it is set back to none for later tests.
        Appodeal.setLogLevel(Log.LogLevel.none);
    }

    @Test
    public void lifecycleListenersHearActivityEventsUntilUnregistered() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityLifecycleDispatcher dispatcher = new ActivityLifecycleDispatcher();
        // The dispatcher itself is registered with the Application; listeners passed to its static
        // register hear events through it.
        app.registerActivityLifecycleCallbacks(dispatcher);
        Application.ActivityLifecycleCallbacks listener = new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { heard.add("created"); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { heard.add("resumed"); }
            public void onActivityPaused(Activity a) { heard.add("paused"); }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { heard.add("destroyed"); }
        };
        // register returns true when the listener is added.
        assertTrue(ActivityLifecycleDispatcher.register(listener));
        // The listener ignores started, stopped and save-state events, so a full lifecycle yields
        // the four recorded entries.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        assertEquals(List.of("created", "resumed", "paused", "destroyed"), heard);

        // After unregistering, a second activity's whole lifecycle adds nothing, so the count
        // stays at 4.
        ActivityLifecycleDispatcher.unregister(listener);
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        second.pause().stop().destroy();
        assertEquals(4, heard.size());
        // The dispatcher is removed so it doesn't hear activities from later tests.
        app.unregisterActivityLifecycleCallbacks(dispatcher);
    }
}

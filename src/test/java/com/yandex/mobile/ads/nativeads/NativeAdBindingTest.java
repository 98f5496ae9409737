/*
 * Loads native ads from a local AdServer and checks what happens once they are bound to real views
 * in a Robolectric activity. setUp lays out four views keyed by asset name in views, which
 * bindNativeAd uses to fill text and images, validate visibility and attach click and feedback
 * handlers. Tests then click views, press menu items or resume the activity, and check the started
 * intents, broadcasts and listener flags, while awaitRequest polls for the tracking requests the
 * server should receive.
 */
package com.yandex.mobile.ads.nativeads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.yandex.mobile.ads.MobileAds;
import com.yandex.mobile.ads.impl.Asset;
import com.yandex.mobile.ads.impl.PackageIntentFactory;
import com.yandex.mobile.ads.impl.PreferredPackage;
import com.yandex.mobile.ads.impl.ShortcutSupport;
import com.yandex.mobile.ads.impl.ValidationResult;
import com.yandex.mobile.ads.server.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NativeAdBindingTest {
    AdServer server;
    ActivityController<Activity> controller;
    Activity activity;
    final Map<String, View> views = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        MobileAds.setAdServerUrl(server.url());
        // The icon URL used by loadAds points here, so image assets load from the test server.
        server.answer("/ads/icon.png", 200, NativeAdLoaderTest.PNG);
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        final LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        views.put("title", new TextView(activity));
        views.put("body", new TextView(activity));
        views.put("icon", new ImageView(activity));
        views.put("feedback", new ImageView(activity));
        for (final View view : views.values()) {
            // Every view gets a fixed 200x40 size, and idling the looper afterwards lets the
            // layout run before tests bind.
            layout.addView(view, new LinearLayout.LayoutParams(200, 40));
        }
        activity.setContentView(layout);
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<NativeGenericAd> loadAds() throws Exception {
        final String icon = server.url() + "/icon.png";
        // Three ads in one response arrive as a NativeAdCollection rather than as a single ad.
        final NativeAdCollection ads = (NativeAdCollection) NativeAdLoaderTest.load(server, "{\"ads\":["
                + NativeAdLoaderTest.ad("content", icon) + "," + NativeAdLoaderTest.ad("app", icon) + ","
                + NativeAdLoaderTest.ad("image", icon) + "]}").get(0);
        return ads.getNativeAds();
    }

    private void awaitRequest(final String part) throws InterruptedException {
        // Polls only the server's request log, for about 3 seconds at 10 ms a round, without
        // idling the main looper.
        for (int i = 0; i < 300 && server.requests.stream().noneMatch(r -> r.contains(part)); i++) {
            Thread.sleep(10);
        }
        assertTrue(part + " in " + server.requests, server.requests.stream().anyMatch(r -> r.contains(part)));
    }

    @Test
    public void adsAreBuiltBoundAndValidated() throws Exception {
        final List<NativeGenericAd> ads = loadAds();
        assertEquals(NativeAdType.CONTENT, ads.get(0).getAdType());
        // The adType app maps to APP_INSTALL.
        assertEquals(NativeAdType.APP_INSTALL, ads.get(1).getAdType());
        assertEquals(NativeAdType.IMAGE, ads.get(2).getAdType());

        // A successful bind fills the views from the assets and sends the impression tracking
        // request.
        final ValidationResult result = ads.get(0).bindNativeAd(views);
        assertEquals(ValidationResult.Code.SUCCESS, result.getCode());
        assertEquals("Title", ((TextView) views.get("title")).getText().toString());
        assertEquals("Body", ((TextView) views.get("body")).getText().toString());
        assertNotNull(((ImageView) views.get("icon")).getDrawable());
        awaitRequest("AD_UNIT_IMPRESSION_TRACKING_SUCCESS");

        // With the required body view removed, binding fails and names that asset.
        views.remove("body");
        final ValidationResult missing = ads.get(1).bindNativeAd(views);
        assertEquals(ValidationResult.Code.REQUIRED_ASSET_CAN_NOT_BE_VISIBLE, missing.getCode());
        assertEquals("body", missing.getAssetName());
    }

    @Test
    public void missingViewIsReportedOnlyWhenARequiredViewIsAbsent() {
        // A single required body asset is checked against the same views map.
        final NativeAdAssetValidator validator = new NativeAdAssetValidator(
                List.of(new Asset("body", "Body", true, true)), ViewabilityPolicy.getInstance());
        validator.setViewProvider(new AssetViewProvider(views, null));
        assertFalse(validator.hasMissingView());
        views.remove("body");
        // The provider reads the live map, so a view removed afterwards is seen without rebinding.
        assertTrue(validator.hasMissingView());
    }

    @Test
    public void clickOpensDeeplinkOrFallbackAndReportsReturn() throws Exception {
        loadAds().get(0).bindNativeAd(views);
        // No installed app handles the preferred package's link, so the click opens the fallback
        // URL.
        views.get("title").performClick();
        assertEquals("http://127.0.0.1/fallback", shadowOf(activity).getNextStartedActivity().getDataString());

        final PreferredPackage shop = new PreferredPackage("com.example.shop", "shop://item/1", null);
        final ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.shop";
        // Registers a handler for exactly the intent PackageIntentFactory builds, so the next
        // click resolves the deeplink.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(PackageIntentFactory.createIntent(shop), info);
        views.get("title").performClick();
        // The deeplink intent targets the shop package and carries its URL, and a DEEPLINK event
        // is reported.
        final Intent deeplink = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.shop", deeplink.getPackage());
        assertEquals("shop://item/1", deeplink.getDataString());
        awaitRequest("event=DEEPLINK");

        // Pausing and resuming the activity stands for returning from the opened app; afterwards a
        // target=BROWSER request and a BROWSER request without a url parameter are both expected.
        controller.pause().resume();
        awaitRequest("target=BROWSER");
        for (int i = 0; i < 300 && server.requests.stream().noneMatch(r -> r.contains("BROWSER") && !r.contains("url=")); i++) {
            Thread.sleep(10);
        }
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("BROWSER") && !r.contains("url=")));
    }

    @Test
    public void impressionAndFeedbackItemOpeningItsUrlAndClosingAd() throws Exception {
        final NativeGenericAd ad = loadAds().get(0);
        // Slot 0 records closeNativeAd and slot 1 records the impression callback.
        final boolean[] closed = {false, false};
        ad.setAdEventListener(new ClosableNativeAdEventListener() {
            public void closeNativeAd() {
                closed[0] = true;
            }

            public void onAdClosed() {
            }

            public void onAdLeftApplication() {
            }

            public void onAdOpened() {
            }

            public void onAdImpressionTracked() {
                closed[1] = true;
            }
        });
        ad.bindNativeAd(views);
        // The impression callback fires during bindNativeAd itself, before any looper idling.
        assertTrue("impression", closed[1]);
        views.get("feedback").performClick();

        // Clicking the feedback view shows a popup whose items come from the feedback asset.
        final PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Hide", menu.getMenu().getItem(0).getTitle().toString());
        // Choosing Hide opens its URL, closes the ad through the listener and reports a FEEDBACK
        // event.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        assertEquals("http://127.0.0.1/hide", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(closed[0]);
        awaitRequest("event=FEEDBACK");
    }

    @Test
    public void shortcutIsOfferedAndSentWithItsIcon() throws Exception {
        final String install = "com.android.launcher.permission.INSTALL_SHORTCUT";
        final PackageManager pm = activity.getPackageManager();
        final PackageInfo app = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Grants both launcher shortcut permissions to this app's package before ShortcutSupport
        // is asked.
        app.requestedPermissions = new String[]{install, "com.android.launcher.permission.UNINSTALL_SHORTCUT"};
        app.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED, PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(pm).installPackage(app);
        final Field instance = ShortcutSupport.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // ShortcutSupport caches a singleton, so it is cleared to make getInstance read the new
        // permissions.
        instance.set(null, null);
        assertArrayEquals(new String[]{"shortcut"}, ShortcutSupport.getInstance(activity).getFeatures());

        // A handler for the click URL is registered; the shortcut intent points at that URL.
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/click")), new ResolveInfo());
        // Only the action type string appears as a quoted deeplink in the JSON, so this swaps the
        // action to shortcut.
        final String ad = NativeAdLoaderTest.ad("content", server.url() + "/icon.png").replace("\"deeplink\"", "\"shortcut\"");
        ((NativeGenericAd) NativeAdLoaderTest.load(server, "{\"ads\":[" + ad + "]}").get(0)).bindNativeAd(views);
        views.get("title").performClick();
        // A shortcut click starts no activity and instead broadcasts an install-shortcut intent
        // with the title, the click URL intent and an icon.
        assertNull(shadowOf(activity).getNextStartedActivity());
        final List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        final Intent broadcast = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcast.getAction());
        assertEquals("Title", broadcast.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals("http://127.0.0.1/click", ((Intent) broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getDataString());
        assertNotNull(broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
        awaitRequest("event=SHORTCUT");
    }

    @Test
    public void pressHalvesAlphaFor100Ms() {
        final TextView view = (TextView) views.get("title");
        // An ACTION_UP touch halves the view's alpha; the task posted to restore it runs once 100
        // ms pass on the main looper.
        TouchFeedbackListener.getInstance(activity).onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(0.5f, view.getAlpha(), 0.001f);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1f, view.getAlpha(), 0.001f);
    }
}

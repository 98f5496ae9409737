/*
 * Runs NativeAdLoader end to end against a local AdServer and checks the loaded ads or failure
 * codes. ad builds the JSON for one ad, and load serves a body at /ads/native, starts a load for
 * block R-M-1 with small image sizes and waits for the first listener callback; each test then
 * inspects that first result. NativeAdBindingTest reuses ad, load and PNG.
 */
package com.yandex.mobile.ads.nativeads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.RuntimeEnvironment;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.MobileAds;
import com.yandex.mobile.ads.impl.ImageValue;
import com.yandex.mobile.ads.impl.LoadErrorCode;
import com.yandex.mobile.ads.server.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {
    /**
     * A small PNG served as the icon body, so image assets can be fetched.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    AdServer server;

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        MobileAds.setAdServerUrl(server.url());
        // server.url() plus /icon.png is requested as /ads/icon.png, as
        // contentAdIsLoadedWithItsAssets confirms.
        server.answer("/ads/icon.png", 200, PNG);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** One ad of the given type: a required title, a body, an icon, a feedback menu and a deeplink action. */
    static String ad(final String type, final String imageUrl) {
        // imageUrl is spliced in unescaped, which lets malformedAnswerIsInvalidResult pass a URL
        // with no scheme.
        return "{\"adType\":\"" + type + "\",\"link\":{\"url\":\"http://127.0.0.1/click\"},"
                + "\"action\":{\"type\":\"deeplink\",\"fallbackUrl\":\"http://127.0.0.1/fallback\","
                + "\"preferredPackages\":[{\"package\":\"com.example.shop\",\"url\":\"shop://item/1\"}]},"
                + "\"assets\":[{\"name\":\"title\",\"type\":\"string\",\"required\":true,\"clickable\":true,\"value\":\"Title\"},"
                + "{\"name\":\"body\",\"type\":\"string\",\"required\":true,\"clickable\":true,\"value\":\"Body\"},"
                + "{\"name\":\"icon\",\"type\":\"image\",\"value\":{\"url\":\"" + imageUrl + "\",\"w\":1,\"h\":1,\"sizeType\":\"small\"}},"
                + "{\"name\":\"feedback\",\"type\":\"feedback\",\"value\":null,\"items\":[{\"title\":\"Hide\",\"url\":\"http://127.0.0.1/hide\"}]}]}";
    }

    static List<Object> load(final AdServer server, final String body) throws InterruptedException {
        // A null body leaves the server's current /ads/native answer in place, e.g. the 204 set by
        // noAdsFail.
        if (body != null) {
            server.answer("/ads/native", 200, body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // Collects whatever the listener delivers: a single ad, a collection or an error.
        final List<Object> results = new ArrayList<>();
        new NativeAdLoader(RuntimeEnvironment.getApplication(), new NativeAdLoaderConfiguration("R-M-1", "small"),
                new NativeAdLoader.NativeAdLoadListener() {
                    public void onGenericAdLoaded(final NativeGenericAd nativeAd) {
                        results.add(nativeAd);
                    }

                    public void onAdLoaded(final NativeAdCollection nativeAd) {
                        results.add(nativeAd);
                    }

                    public void onAdFailedToLoad(final AdRequestError error) {
                        results.add(error);
                    }
                }).loadAd(new AdRequest());
        // Waits up to about 5 seconds (500 rounds of 10 ms), idling the main looper each round; an
        // empty list is returned on timeout.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        return results;
    }

    @Test
    public void contentAdIsLoadedWithItsAssets() throws Exception {
        final String imageUrl = server.url() + "/icon.png";
        // A response with one ad yields a NativeGenericAd as the first result.
        final NativeGenericAd ad = (NativeGenericAd) load(server, "{\"ads\":[" + ad("content", imageUrl) + "]}").get(0);

        assertEquals(NativeAdType.CONTENT, ad.getAdType());
        assertEquals("Title", ad.getAdAssets().get("title"));
        final ImageValue icon = new ImageValue();
        icon.setUrl(imageUrl);
        icon.setWidth(1);
        icon.setHeight(1);
        icon.setSizeType("small");
        // ImageValue compares by value, so a freshly built one with the same url, size and size
        // type must equal the parsed asset.
        assertEquals(icon, ad.getAdAssets().get("icon"));
        assertTrue(server.requests.toString(), server.requests.contains("/ads/icon.png"));
        final String request = server.requests.get(0);
        // The request carries the block id and the image size from the
        // NativeAdLoaderConfiguration.
        assertTrue(request, request.startsWith("/ads/native?") && request.contains("block_id=R-M-1")
                && request.contains("image_sizes=small"));
    }

    @Test
    public void noAdsFail() throws Exception {
        // Both an empty ads array and a 204 answer fail with NO_FILL.
        assertEquals(LoadErrorCode.NO_FILL, load(server, "{\"ads\":[]}").get(0));
        server.answer("/ads/native", 204, new byte[0]);
        assertEquals(LoadErrorCode.NO_FILL, load(server, null).get(0));
    }

    @Test
    public void malformedAnswerIsInvalidResult() throws Exception {
        // Truncated JSON and an image url without a scheme both fail with INVALID_RESULT.
        assertEquals(LoadErrorCode.INVALID_RESULT, load(server, "{\"ads\":[").get(0));
        assertEquals(LoadErrorCode.INVALID_RESULT,
                load(server, "{\"ads\":[" + ad("content", "no scheme") + "]}").get(0));
    }
}

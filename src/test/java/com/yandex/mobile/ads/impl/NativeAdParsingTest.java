/*
 * Checks the native ad JSON parsers and the report parameter builder directly, without a server.
 * Each parser is fed a small JSONObject, and its typed result or NativeAdParsingException is
 * compared; NativeAdParamsBuilder is given a request spec and a hand-built parsed response so the
 * maps it produces can be checked.
 */
package com.yandex.mobile.ads.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.yandex.mobile.ads.nativeads.AssetValue;
import com.yandex.mobile.ads.nativeads.NativeAdParsingException;
import com.yandex.mobile.ads.nativeads.NativeAdType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NativeAdParsingTest {

    @Test
    public void assetValuesAreParsed() throws Exception {
        // All four fields come from the nested value object.
        final ImageValue image = ImageValueParser.parseImageValue(new JSONObject(
                "{\"value\":{\"url\":\"http://127.0.0.1/a.png\",\"w\":10,\"h\":20,\"sizeType\":\"large\"}}"));
        assertEquals("http://127.0.0.1/a.png", image.getUrl());
        assertEquals(10, image.getWidth());
        assertEquals(20, image.getHeight());
        assertEquals("large", image.getSizeType());

        // review_count values are grouped in threes with spaces, so 1234567 becomes 1 234 567,
        // while other names keep the raw string.
        assertEquals("1 234 567", new NameValueParser().parse(new JSONObject("{\"name\":\"review_count\",\"value\":\"1234567\"}")));
        assertEquals("1234567", new NameValueParser().parse(new JSONObject("{\"name\":\"price\",\"value\":\"1234567\"}")));

        final TextOrImageValueParser textOrImage = new TextOrImageValueParser();
        // A null value is read as an image with no text, and a string as text.
        assertEquals(new TextContent(AssetValue.ValueType.IMAGE, null), textOrImage.parse(new JSONObject("{\"value\":null}")));
        assertEquals(new TextContent(AssetValue.ValueType.TEXT, "18+"), textOrImage.parse(new JSONObject("{\"value\":\"18+\"}")));
    }

    @Test
    public void deeplinkActionKeepsFallbackAndPackages() throws Exception {
        final DeeplinkAction action = (DeeplinkAction) new DefaultAdActionParser().parse(new JSONObject(
                "{\"type\":\"deeplink\",\"fallbackUrl\":\"http://127.0.0.1/f\",\"preferredPackages\":["
                        + "{\"package\":\"com.a\",\"url\":\"a://x\",\"extras\":{\"k\":1,\"n\":null}},{\"package\":\"com.b\",\"url\":\"b://y\"}]}"));
        assertEquals("http://127.0.0.1/f", action.getFallbackUrl());
        assertEquals(2, action.getPreferredPackages().size());
        final PreferredPackage first = action.getPreferredPackages().get(0);
        assertEquals("com.a", first.getPackageName());
        assertEquals("a://x", first.getUrl());
        // The null-valued extra n is dropped, leaving only k; a package without extras yields null
        // rather than an empty map.
        assertEquals(Collections.singletonMap("k", 1), first.getExtras());
        assertEquals(null, action.getPreferredPackages().get(1).getExtras());
    }

    @Test
    public void missingRequiredFieldsThrow() throws Exception {
        // Each case lacks or breaks one required part: an image url, a numeric review count, an
        // action type, a package name, or everything for media.
        final String[][] broken = {
                {"image", "{\"value\":{\"w\":1,\"h\":1}}"},
                {"review", "{\"name\":\"review_count\",\"value\":\"many\"}"},
                {"action", "{\"fallbackUrl\":\"http://127.0.0.1/f\"}"},
                {"package", "{\"type\":\"deeplink\",\"fallbackUrl\":\"http://127.0.0.1/f\",\"preferredPackages\":[{\"url\":\"a://x\"}]}"},
                {"media", "{}"}};
        for (final String[] json : broken) {
            try {
                final JSONObject object = new JSONObject(json[1]);
                switch (json[0]) {
                    case "image": ImageValueParser.parseImageValue(object); break;
                    case "review": new NameValueParser().parse(object); break;
                    case "media": new ImageAssetParser(new ImageValueParser()).parse(object); break;
                    // Both the action and package cases go through DefaultAdActionParser.
                    default: new DefaultAdActionParser().parse(object);
                }
                // Reached only when no exception was thrown; the AssertionError is not caught and
                // names the case.
                fail(json[0]);
            } catch (final NativeAdParsingException expected) {
                // required field missing
            }
        }
    }

    @Test
    public void reportParamsCarrySizesStatusAndTypes() {
        final NativeAdParamsBuilder builder = new NativeAdParamsBuilder();
        final AdRequestSpec spec = new AdRequestSpec();
        // Requested image sizes are passed through as the image_sizes array.
        spec.setImageSizes(new String[]{"small", "large"});
        assertArrayEquals(new String[]{"small", "large"}, (String[]) builder.buildRequestParams(spec).get("image_sizes"));

        // With no parsed response the status follows the HTTP code: 204 gives no_ads and 500 gives
        // error.
        assertEquals("no_ads", builder.buildResponseParams(null, 204, spec).get("status"));
        assertEquals("error", builder.buildResponseParams(null, 500, spec).get("status"));

        final Asset title = new Asset("title", "Title", true, true);
        final ImageValue icon = new ImageValue();
        icon.setUrl("http://127.0.0.1/i.png");
        final AdComponent content = new AdComponent(NativeAdType.CONTENT,
                java.util.Arrays.asList(title, new Asset("icon", icon, false, false)), null, null, null);
        final AdComponent untyped = new AdComponent(null, Collections.singletonList(title), null, null, null);
        // One component is typed CONTENT with a string title and an image icon; the other has no
        // type.
        final AdResponse2 response = new AdResponse2(java.util.Arrays.asList(content, untyped),
                Collections.<Asset>emptyList(), Collections.<AdExtra>emptyList(), Collections.<String, Object>emptyMap());
        final Map<String, Object> params = builder.buildResponseParams(
                new ParsedResponse<>(new AdRequest2<>(response, new RawResponse(200, new byte[0]))), 200, spec);
        // A parsed 200 response carries no status; only the typed component contributes to
        // native_ad_types, and only the image asset to image_urls.
        assertFalse(params.containsKey("status"));
        assertArrayEquals(new String[]{"content"}, (String[]) params.get("native_ad_types"));
        assertArrayEquals(new String[]{"http://127.0.0.1/i.png"}, (String[]) params.get("image_urls"));
    }
}

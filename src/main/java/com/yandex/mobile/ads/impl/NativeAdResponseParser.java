/*
 * Parses the native ad JSON into an AdResponse2: parse reads the ads array through parseComponent,
 * then the optional top-level extras and assets. Both levels of assets go through parseAssets,
 * which picks a parser by the asset's type from the map filled in the constructor. Any
 * JSONException or NativeAdParsingException anywhere turns the whole answer into null.
 */
package com.yandex.mobile.ads.impl;

import com.yandex.mobile.ads.nativeads.NativeAdParsingException;
import com.yandex.mobile.ads.nativeads.NativeAdType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the native ad server's JSON: {"ads": [{"adType", "assets", "link": {"url"}, "action", "extra"}],
 * "assets", "extras"}; each asset {"name", "type", "value", "clickable", "required"}, read by the
 * parser of its type. Returns null for an answer that breaks these rules.
 */
public final class NativeAdResponseParser implements ResponseParser<AdResponse2> {

    /**
     * Keyed by an asset's "type" string; a type missing from this map fails the whole parse.
     */
    private final Map<String, JsonParser> assetParsers = new HashMap<>();
    private final AdActionParser actionParser = new DefaultAdActionParser();

    public NativeAdResponseParser() {
        // One ImageValueParser instance serves both "image" assets directly and "media" assets
        // through ImageAssetParser.
        final ImageValueParser imageValueParser = new ImageValueParser();
        assetParsers.put("string", new NameValueParser());
        assetParsers.put("number", new PlainValueParser());
        assetParsers.put("image", imageValueParser);
        assetParsers.put("media", new ImageAssetParser(imageValueParser));
        assetParsers.put("text_or_image", new TextOrImageValueParser());
        assetParsers.put("feedback", NativeAdResponseParser::parseFeedback);
    }

    @Override
    public AdResponse2 parse(final RawResponse response) {
        try {
            final JSONObject json = new JSONObject(new String(response.data, StandardCharsets.UTF_8));
            final List<AdComponent> components = new ArrayList<>();
            // Required: a missing "ads" key throws, so the answer parses to null; "extras" and
            // "assets" are optional.
            final JSONArray ads = json.getJSONArray("ads");
            for (int i = 0; i < ads.length(); i++) {
                components.add(parseComponent(ads.getJSONObject(i)));
            }
            final List<AdExtra> extras = new ArrayList<>();
            final JSONArray extrasJson = json.optJSONArray("extras");
            for (int i = 0; extrasJson != null && i < extrasJson.length(); i++) {
                extras.add(new AdExtra(extrasJson.getString(i)));
            }
            final Map<String, Object> reportData = new HashMap<>();
            // An empty ads array is not a failure: the response is still built, marked with status
            // NO_ADS in its report data.
            if (components.isEmpty()) {
                reportData.put("status", Report.Status.NO_ADS);
            }
            return new AdResponse2(components, parseAssets(json), extras, reportData);
        } catch (final JSONException | NativeAdParsingException e) {
            return null;
        }
    }

    private AdComponent parseComponent(final JSONObject json) throws JSONException, NativeAdParsingException {
        // Stays null when "adType" is absent or matches no NativeAdType; the loop never breaks, so
        // if several matched the last would win.
        NativeAdType type = null;
        for (final NativeAdType value : NativeAdType.values()) {
            if (value.getValue().equals(json.optString("adType"))) {
                type = value;
            }
        }
        // The "link" object with its "url" is required; it also backs the default action below.
        final String link = JsonUtils.getUrl(json.getJSONObject("link"), "url");
        final JSONObject action = json.optJSONObject("action");
        // Without an "action" object the click falls back to a DeeplinkAction of kind "url" to the
        // link with no preferred packages; "extra" is optional and gives null when absent.
        return new AdComponent(type, parseAssets(json), json.has("extra") ? new AdExtra(json.getString("extra")) : null,
                new AssetExtras(link), action != null ? actionParser.parse(action)
                : new DeeplinkAction("url", link, Collections.<PreferredPackage>emptyList()));
    }

    private List<Asset> parseAssets(final JSONObject json) throws JSONException, NativeAdParsingException {
        final List<Asset> assets = new ArrayList<>();
        // No "assets" array yields an empty list; "clickable" and "required" default to false when
        // absent.
        final JSONArray array = json.optJSONArray("assets");
        for (int i = 0; array != null && i < array.length(); i++) {
            final JSONObject asset = array.getJSONObject(i);
            final String name = JsonUtils.getString(asset, "name");
            final JsonParser parser = assetParsers.get(JsonUtils.getString(asset, "type"));
            if (parser == null) {
                throw new NativeAdParsingException("Unknown type of asset " + name);
            }
            assets.add(new Asset(name, parser.parse(asset), asset.optBoolean("clickable"), asset.optBoolean("required")));
        }
        return assets;
    }

    private static Feedback parseFeedback(final JSONObject json) throws JSONException, NativeAdParsingException {
        final List<Feedback.Item> items = new ArrayList<>();
        final JSONArray array = json.optJSONArray("items");
        for (int i = 0; array != null && i < array.length(); i++) {
            final JSONObject item = array.getJSONObject(i);
            items.add(new Feedback.Item(JsonUtils.getString(item, "title"), JsonUtils.getUrl(item, "url")));
        }
        // isNull is true both for a missing key and for a JSON null, so either gives a feedback
        // with no image; absent "items" gives an empty list.
        return new Feedback(json.isNull("value") ? null : ImageValueParser.parseImageValue(json), items);
    }
}

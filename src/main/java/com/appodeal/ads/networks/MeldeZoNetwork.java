/*
 * Adapts the MeldeZo SDK for interstitial, banner, native, rewarded and plain video formats, and
 * keeps the ad list it was initialized with. initialize builds one status JSON object per
 * non-empty status string, hands the ads plus those objects to MeldeZo.initialize when
 * Appodeal.context is set, and stores the ads. prepareAdList initializes with the SDK's supported
 * adapter names whenever no status objects exist yet. buildAdList then copies the ads and appends
 * each status object stamped with the entry's id and ecpm.
 */
package com.appodeal.ads.networks;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerAd;
import com.appodeal.ads.Interstitial;
import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.RewardedVideoAd2;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdNetworkBuilder;
import com.appodeal.ads.banner.AppodealXBanner;
import com.appodeal.ads.interstitial.AppodealXInterstitial;
import com.appodeal.ads.native_ad.AppodealXNative;
import com.appodeal.ads.rewarded.AppodealXRewardedVideo;
import com.appodeal.ads.video.AppodealXVideo;
import com.meldezo.sdk.MeldeZo;
import com.mopub.common.VisibleForTesting;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class MeldeZoNetwork extends AdNetwork {
    @VisibleForTesting
    List<JSONObject> adsList = new ArrayList();
    @VisibleForTesting
    List<JSONObject> statusParams = new ArrayList();

    public MeldeZoNetwork(AdNetworkBuilder adNetworkBuilder) {
        super(adNetworkBuilder);
    }

    @Override
    public String getSdkVersion() {
        return MeldeZo.getVersion();
    }

    public List<JSONObject> buildAdList(JSONObject json) {
        // Starts from a copy, so appending status objects never changes adsList.
        List<JSONObject> arrayList = new ArrayList(this.adsList);
        for (JSONObject status : this.statusParams) {
            try {
                // The shared status objects are stamped in place, so each call overwrites the
                // previous entry's id and ecpm, and lists returned earlier see the new values.
                // Example: entry {"id":"7","ecpm":"1.5"} with statuses a and b appends
                // {"status":"a","id":"7","ecpm":"1.5"} and the same for b. A missing id or ecpm
                // throws, and that status is logged and left out.
                status.put("id", json.getString("id"));
                status.put("ecpm", json.getString("ecpm"));
                arrayList.add(status);
            } catch (Exception e) {
                Appodeal.logException(e);
            }
        }
        return arrayList;
    }

    @Nullable
    public JSONObject findAdById(@NonNull String id) {
        for (JSONObject json : this.adsList) {
            // optString turns a missing id into an empty string; the first ad whose id equals the
            // argument is returned.
            if (json.optString("id").equals(id)) {
                return json;
            }
        }
        return null;
    }

    public void initialize(@NonNull List<JSONObject> ads, String... statuses) {
        // Without a context, the SDK is not initialized and statusParams keep their previous
        // contents, but adsList is still replaced below.
        if (Appodeal.context != null) {
            this.statusParams.clear();
            if (statuses != null) {
                for (String status : statuses) {
                    if (!TextUtils.isEmpty(status)) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("status", status);
                            this.statusParams.add(json);
                        } catch (Exception e) {
                            Appodeal.logException(e);
                        }
                    }
                }
            }
            // The SDK receives the ads followed by the status objects, in one list.
            List arrayList = new ArrayList(ads);
            arrayList.addAll(this.statusParams);
            MeldeZo.initialize(Appodeal.context, arrayList);
        }
        this.adsList = ads;
    }

    @Override
    public void setLogging(boolean enabled) {
        MeldeZo.setLogging(enabled);
    }

    @Override
    @Nullable
    public Interstitial createInterstitial(boolean shouldRequest) {
        return (Interstitial) new AppodealXInterstitial(this).build(shouldRequest);
    }

    @Override
    @Nullable
    public BannerAd createBanner(boolean shouldRequest) {
        return (BannerAd) new AppodealXBanner(this).build(shouldRequest);
    }

    @Override
    @Nullable
    public NativeAdRequest createNative(boolean shouldRequest) {
        return (NativeAdRequest) new AppodealXNative(this).build(shouldRequest);
    }

    @Override
    @Nullable
    public RewardedVideoAd2 createRewardedVideo(boolean shouldRequest) {
        return (RewardedVideoAd2) new AppodealXRewardedVideo(this).build(shouldRequest);
    }

    @Override
    @Nullable
    public RewardedVideoAd2 createVideo(boolean shouldRequest) {
        return (RewardedVideoAd2) new AppodealXVideo(this).build(shouldRequest);
    }

    public Set<String> getSupportedAdaptersNames() {
        return MeldeZo.getSupportedAdaptersNames();
    }

    /** The load calls' ad list for a waterfall entry; the first one initializes the SDK with the supported adapters. */
    public List<JSONObject> prepareAdList(JSONObject entry) {
        if (statusParams.isEmpty()) {
            // Passes an empty ad list, so afterwards adsList is empty and buildAdList returns only
            // stamped status objects.
            initialize(new ArrayList<JSONObject>(), getSupportedAdaptersNames().toArray(new String[0]));
        }
        return buildAdList(entry);
    }

    public static class MeldeZoConfig extends AdNetworkBuilder {
        @Override
        public String getName() {
            return "meldezo";
        }

        @Override
        public String[] getActivityClasses() {
            return new String[]{
                    "org.nexage.sourcekit.vast.activity.VASTActivity"
            };
        }

        @Override
        public String[] getRequiredClasses() {
            return new String[]{
                    "com.meldezo.sdk.MeldeZo"
            };
        }

        @Override
        public AdNetwork createNetwork() {
            return new MeldeZoNetwork(this);
        }
    }
}

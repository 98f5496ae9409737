/*
 * Adapts the Mobvista SDK. initSdk configures the shared SDK instance from an app id and key, then
 * applyUserInfo reports privacy permissions and, when allowed, the user's gender, age and
 * location. The create* methods each pass this network to a format-specific loader and return its
 * build result. MobvistaInfo is the builder that names the network and lists the activities,
 * classes and service it declares.
 */
package com.appodeal.ads.networks;

import android.content.Context;
import android.location.Location;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.appodeal.ads.Ad;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdNetworkBuilder;
import com.appodeal.ads.AppodealSettings;
import com.appodeal.ads.ConsentSettings;
import com.appodeal.ads.BannerAd;
import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.UserSettings;
import com.appodeal.ads.VideoAd;
import com.appodeal.ads.interstitial.MobvistaInterstitialAdLoader;
import com.appodeal.ads.banner.MobvistaBannerAdLoader;
import com.appodeal.ads.video.MobvistaVideoAdLoader;
import com.appodeal.ads.native_ad.MobvistaNativeAdLoader;
import com.mobvista.msdk.MobVistaConstans;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.MobVistaUser;
import com.mobvista.msdk.out.MobVistaSDKFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobvistaNetwork extends AdNetwork {

    public MobvistaNetwork(AdNetworkBuilder builder) {
        super(builder);
    }

    @Override
    public String getSdkVersion() {
        return "MAL_8.11.3";
    }

    public void initSdk(Context context, String appId, String appPayId) {
        // The flag is cleared before the SDK instance is fetched and initialized, so init already
        // runs with it off.
        MobVistaConstans.INIT_UA_IN = false;
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        Map<String, String> configurationMap = sdk.getMVConfigurationMap(appId, appPayId);
        // The application context is passed, so the SDK gets no reference to the caller's own
        // context object. User info is applied only after init, to the same instance that
        // MobVistaSDKFactory returns.
        sdk.init(configurationMap, context.getApplicationContext());
        applyUserInfo(context);
    }

    /** initSdk with the ad's entry "app_id" and "app_key". */
    public void initSdk(Ad ad, Context context) {
        // optString yields an empty value instead of throwing when a key is missing, so a missing
        // id or key still reaches init rather than failing here.
        initSdk(context, ad.getAdInfo().optString("app_id"), ad.getAdInfo().optString("app_key"));
    }

    private void applyUserInfo(Context context) {
        // The same three permission keys are set to 1 when consent is not restricted and to 0 when
        // it is. Either way, each call overwrites any earlier setting for those keys.
        if (!ConsentSettings.isRestricted()) {
            MobVistaSDKFactory.getMobVistaSDK().setUserPrivateInfoType(context, "authority_general_data", 1);
            MobVistaSDKFactory.getMobVistaSDK().setUserPrivateInfoType(context, "authority_device_id", 1);
            MobVistaSDKFactory.getMobVistaSDK().setUserPrivateInfoType(context, "authority_gps", 1);
        } else {
            MobVistaSDKFactory.getMobVistaSDK().setUserPrivateInfoType(context, "authority_general_data", 0);
            MobVistaSDKFactory.getMobVistaSDK().setUserPrivateInfoType(context, "authority_device_id", 0);
            MobVistaSDKFactory.getMobVistaSDK().setUserPrivateInfoType(context, "authority_gps", 0);
        }
        // Under age restriction, no MobVistaUser is built or reported at all.
        if (!AppodealSettings.ageRestricted) {
            MobVistaUser user = new MobVistaUser();
            UserSettings settings = ConsentSettings.getUserSettings(context);
            if (settings != null) {
                UserSettings.Gender gender = settings.getGender();
                if (gender != null) {
                    final int genderInt = gender.getValue();
                    // Gender values are swapped on the way in: a value of 1 is sent as 2, and 2 is
                    // sent as 1. Any other value leaves the gender unset.
                    if (genderInt == 1) {
                        user.setGender(2);
                    } else if (genderInt == 2) {
                        user.setGender(1);
                    }
                }
                Integer age = settings.getAge();
                // Age zero or below is skipped, so only a positive age is reported.
                if (age != null && age > 0) {
                    user.setAge(age);
                }
                // A location from ConsentSettings takes priority. The stored latitude and
                // longitude are used only when that location is null and both coordinates are
                // present, and they are narrowed to float.
                Location location = ConsentSettings.getLocation(context);
                if (location != null) {
                    user.setLat(location.getLatitude());
                    user.setLng(location.getLongitude());
                } else if (settings.getLongitude() != null && settings.getLatitude() != null) {
                    user.setLat(settings.getLatitude().floatValue());
                    user.setLng(settings.getLongitude().floatValue());
                }
            }
            // When settings are null, the user object is still reported, just with nothing set on
            // it.
            MobVistaSDKFactory.getMobVistaSDK().reportUser(user);
        }
    }

    @Nullable
    @Override
    public BannerAd createInterstitial(boolean shouldCache) {
        return (BannerAd) new MobvistaInterstitialAdLoader(this).build(shouldCache);
    }

    @Nullable
    @Override
    public NativeAdRequest createNative(boolean shouldCache) {
        return (NativeAdRequest) new MobvistaNativeAdLoader(this).build(shouldCache);
    }

    @Nullable
    @Override
    public VideoAd createBanner(boolean shouldCache) {
        return (VideoAd) new MobvistaBannerAdLoader(this).build(shouldCache);
    }

    @Nullable
    @Override
    public VideoAd createVideo(boolean shouldCache) {
        return (VideoAd) new MobvistaVideoAdLoader(this).build(shouldCache);
    }

    /**
     * Builder registered under the name "mobvista". It lists five SDK activities, four handler
     * classes and one service, and creates a MobvistaNetwork bound to itself.
     */
    public static class MobvistaInfo extends AdNetworkBuilder {

        @Override
        public String getName() {
            return "mobvista";
        }

        @Override
        public String[] getActivityClasses() {
            return new String[]{"com.mobvista.msdk.activity.MVCommonActivity",
                    "com.mobvista.msdk.out.LoadingActivity",
                    "com.mobvista.msdk.mvjscommon.authority.activity.MVAuthorityActivity",
                    "com.mobvista.msdk.interstitial.view.MVInterstitialActivity",
                    "com.mobvista.msdk.reward.player.MVRewardVideoActivity"};
        }

        @Override
        public String[] getRequiredClasses() {
            return new String[]{"com.mobvista.msdk.out.MVInterstitialHandler",
                    "com.mobvista.msdk.out.MvNativeHandler",
                    "com.mobvista.msdk.out.MVRewardVideoHandler",
                    "com.mobvista.msdk.interstitialvideo.out.MVInterstitialVideoHandler"};
        }

        /**
         * The double-brace list is an anonymous ArrayList subclass holding one entry: the service
         * class name with null in place of the inner pair of strings.
         */
        @Override
        public List<Pair<String, Pair<String, String>>> getRequiredServices() {
            return new ArrayList<Pair<String, Pair<String, String>>>() {{
                add(new Pair<String, Pair<String, String>>("com.mobvista.msdk.shell.MVService", null));
            }};
        }

        @Override
        public AdNetwork createNetwork() {
            return new MobvistaNetwork(this);
        }
    }
}

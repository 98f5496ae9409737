/*
 * Adapts the myTarget SDK to the AdNetwork interface. Each create* method hands this network to a
 * format-specific loader and returns what that loader's build produces. newInterstitial and
 * newView build myTarget ad objects. Before any myTarget ad is built, applyPrivacy pushes consent
 * and age flags into myTarget's static privacy settings, and setUserParams copies the user's age
 * and gender into that ad's own custom params. extractVideoUrl reads a video URL out of a loaded
 * InterstitialAd by walking its private fields, and MailruInfo is the builder that names the
 * network and creates instances.
 */
package com.appodeal.ads.networks;

import android.content.Context;
import android.support.annotation.Nullable;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdNetworkBuilder;
import com.appodeal.ads.AppodealSettings;
import com.appodeal.ads.ConsentSettings;
import com.appodeal.ads.BannerAd;
import com.appodeal.ads.Interstitial;
import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.MrecAd;
import com.appodeal.ads.ReflectionUtils;
import com.appodeal.ads.UserSettings;
import com.appodeal.ads.VideoAd;
import com.appodeal.ads.rewarded.MailruRewardedAdLoader;
import com.appodeal.ads.interstitial.MailruInterstitialAdLoader;
import com.appodeal.ads.popup.MailruPopupAdLoader;
import com.appodeal.ads.banner.MailruBannerAdLoader;
import com.appodeal.ads.video.MailruVideoAdLoader;
import com.appodeal.ads.native_ad.MailruNativeAdLoader;
import com.my.target.ads.InterstitialAd;
import com.my.target.ads.MyTargetView;
import com.my.target.common.CustomParams;
import com.my.target.common.MyTargetPrivacy;

public class MailruNetwork extends AdNetwork {
    public MailruNetwork(AdNetworkBuilder builder) {
        super(builder);
    }

    @Override
    public String getSdkVersion() {
        return "5.1.0";
    }

    public String extractVideoUrl(InterstitialAd ad) {
        try {
            // Walks a chain of private fields: engine, then j, then videoBanner, then mediaData,
            // then url. A null at any step ends the walk and the method returns null, so a caller
            // gets a URL only when every link in the chain is present.
            final Object engine = ReflectionUtils.getFieldValue(ad, "engine", false, 0);
            if (engine != null) {
                final Object interstitialVideoBanner = ReflectionUtils.getFieldValue(engine, "j", false, 0);
                if (interstitialVideoBanner != null) {
                    final Object videoBanner = ReflectionUtils.getFieldValue(interstitialVideoBanner, "videoBanner", false, 0);
                    if (videoBanner != null) {
                        final Object mediaData = ReflectionUtils.getFieldValue(videoBanner, "mediaData", false, 0);
                        if (mediaData != null) {
                            final Object dataObject = ReflectionUtils.getFieldValue(mediaData, "url", true, 1);
                            if (dataObject != null) {
                                // The url field's value is turned into text with toString before
                                // normalizeUrl, so any object stored there is accepted, not only a
                                // String.
                                String data = dataObject.toString();
                                return ReflectionUtils.normalizeUrl(data);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any Throwable, including a reflection error from a field that is not there, is
            // logged and turned into a null return instead of propagating to the caller.
            Appodeal.logException(e);
        }
        return null;
    }

    public void setUserParams(Context context, CustomParams customParams) {
        // Nothing is copied when the app is marked age restricted, so the params keep whatever
        // they already held. Age and gender are each set only when non-null; for example, a user
        // with an age but no gender gets setAge and nothing else.
        if (!AppodealSettings.ageRestricted) {
            UserSettings settings = ConsentSettings.getUserSettings(context);
            if (settings != null) {
                Integer age = settings.getAge();
                if (age != null) {
                    customParams.setAge(age);
                }
                UserSettings.Gender gender = settings.getGender();
                if (gender != null) {
                    // Gender is passed as getMailruValue, not the generic getValue that the
                    // Mobvista adapter maps by hand.
                    customParams.setGender(gender.getMailruValue());
                }
            }
        }
    }

    @Nullable
    @Override
    public Interstitial createRewardedVideo(boolean shouldCache) {
        return (Interstitial) new MailruRewardedAdLoader(this).build(shouldCache);
    }

    @Nullable
    @Override
    public BannerAd createInterstitial(boolean shouldCache) {
        return (BannerAd) new MailruInterstitialAdLoader(this).build(shouldCache);
    }

    @Nullable
    @Override
    public MrecAd createMrec(boolean shouldCache) {
        return (MrecAd) new MailruPopupAdLoader(this).build(shouldCache);
    }

    @Nullable
    @Override
    public NativeAdRequest createNative(boolean shouldCache) {
        return (NativeAdRequest) new MailruNativeAdLoader(this).build(shouldCache);
    }

    @Nullable
    @Override
    public VideoAd createBanner(boolean shouldCache) {
        return (VideoAd) new MailruBannerAdLoader(this).build(shouldCache);
    }

    @Nullable
    @Override
    public VideoAd createVideo(boolean shouldCache) {
        return (VideoAd) new MailruVideoAdLoader(this).build(shouldCache);
    }

    /** myTarget's full-screen ad for the unit id, with the user's params; the privacy flags are applied first. */
    public InterstitialAd newInterstitial(Context context, String unitId) {
        applyPrivacy();
        InterstitialAd ad = new InterstitialAd(unitId);
        setUserParams(context, ad.getCustomParams());
        return ad;
    }

    /** myTarget's banner or MREC view for the unit id, as newInterstitial. */
    public MyTargetView newView(Context context, String unitId) {
        applyPrivacy();
        MyTargetView view = new MyTargetView(context, unitId);
        setUserParams(context, view.getCustomParams());
        return view;
    }

    /**
     * Both setters are static on MyTargetPrivacy, so the flags hold for the whole process and the
     * last call wins. newInterstitial and newView call this on every creation, so each new ad
     * picks up the current consent and age state.
     */
    public void applyPrivacy() {
        MyTargetPrivacy.setUserConsent(ConsentSettings.isTrackingAllowed());
        MyTargetPrivacy.setUserAgeRestricted(AppodealSettings.ageRestricted);
    }

    /**
     * Builder registered under the name "mailru". It reports the myTarget activity and the
     * myTarget classes listed below, and creates a MailruNetwork bound to itself.
     */
    public static class MailruInfo extends AdNetworkBuilder {

        @Override
        public String getName() {
            return "mailru";
        }

        @Override
        public String[] getActivityClasses() {
            return new String[]{"com.my.target.common.MyTargetActivity"};
        }

        @Override
        public String[] getRequiredClasses() {
            return new String[]{"com.my.target.ads.MyTargetView", "com.my.target.nativeads.NativeAd", "com.my.target.ads.InterstitialAd"};
        }

        @Override
        public AdNetwork createNetwork() {
            return new MailruNetwork(this);
        }
    }



}

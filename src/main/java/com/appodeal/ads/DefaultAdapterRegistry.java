/*
 * Registers one fixed list of ad network adapters with the inherited AdapterFactory. init simply
 * delegates to registerAdapters, which does the registering only while the inherited networks
 * collection is still empty. Calling init again therefore leaves the registry as it is, so each
 * adapter is registered at most once per registry instance. Both methods return the registry
 * itself, so a caller can chain a lookup straight after initializing.
 */
package com.appodeal.ads;

import android.content.Context;

import com.appodeal.ads.networks.AdMobNetwork;
import com.appodeal.ads.networks.ApplovinNetwork;
import com.appodeal.ads.networks.MeldeZoNetwork;
import com.appodeal.ads.networks.AuxiliaryNetwork;
import com.appodeal.ads.networks.ChartboostNetwork;
import com.appodeal.ads.networks.DebugNetwork;
import com.appodeal.ads.networks.DirectNetwork;
import com.appodeal.ads.networks.ExchangeNetwork;
import com.appodeal.ads.networks.ExternalNetwork;
import com.appodeal.ads.networks.FacebookNetwork;
import com.appodeal.ads.networks.FlurryNetwork;
import com.appodeal.ads.networks.InMobiNetwork;
import com.appodeal.ads.networks.MailruNetwork;
import com.appodeal.ads.networks.MediatedNetwork;
import com.appodeal.ads.networks.MobvistaNetwork;
import com.appodeal.ads.networks.MopubNetwork;
import com.appodeal.ads.networks.MraidNetwork;
import com.appodeal.ads.networks.MraidVideoNetwork;
import com.appodeal.ads.networks.NativeVideoNetwork;
import com.appodeal.ads.networks.PartnerNetwork;
import com.appodeal.ads.networks.VideoNetwork;

class DefaultAdapterRegistry extends AdapterFactory {

    @Override
    AdapterFactory init(Context context) {
        return registerAdapters(context);
    }

    DefaultAdapterRegistry registerAdapters(Context context) {
        // Whole-block guard: if any adapter is already present, none of the calls below run. This
        // is why RewardedVideoManager.initialize and CacheBuilder.enableDebug can both call init
        // on the same registry without adding duplicates.
        if (networks.isEmpty()) {
            // Adapters are registered in the order of these calls, each with the same context. The
            // debug adapter registered here is the one RewardedVideoManager later looks up by the
            // name "debug".
            register(context, new DebugNetwork.DebugNetworkBuilder());
            register(context, new MeldeZoNetwork.MeldeZoConfig());
            register(context, new PartnerNetwork.Builder());
            register(context, new AdMobNetwork.AdMobConfig());
            register(context, new ApplovinNetwork.ApplovinConfig());
            register(context, new ChartboostNetwork.ChartboostConfig());
            register(context, new FacebookNetwork.FacebookNetworkBuilder());
            register(context, new FlurryNetwork.FlurryNetworkBuilder());
            register(context, new InMobiNetwork.InMobiNetworkBuilder());
            register(context, new ExchangeNetwork.Builder());
            register(context, new MailruNetwork.MailruInfo());
            register(context, new MobvistaNetwork.MobvistaInfo());
            register(context, new MopubNetwork.MopubInfo());
            register(context, new MraidNetwork.MraidNetworkBuilder());
            register(context, new MraidVideoNetwork.MraidVideoInfo());
            register(context, new MediatedNetwork.Builder());
            register(context, new VideoNetwork.Builder());
            register(context, new NativeVideoNetwork.Builder());
            register(context, new DirectNetwork.Builder());
            register(context, new ExternalNetwork.Builder());
            register(context, new AuxiliaryNetwork.Builder());
        }
        // Returned on both paths, so a caller gets the same instance whether this call registered
        // the adapters or found them already present.
        return this;
    }
}

/*
 * Fills the inherited networks collection with a fixed set of ad network configurations when the
 * factory is initialised. init delegates to registerNetworks, which calls register once per
 * network, passing the same Context each time. It then returns this registry, so callers of init
 * get the populated instance back.
 */
package com.appodeal.ads;

import android.content.Context;

import com.appodeal.ads.networks.AdMobNetwork;
import com.appodeal.ads.networks.AmazonNetwork;
import com.appodeal.ads.networks.ApplovinNetwork;
import com.appodeal.ads.networks.MeldeZoNetwork;
import com.appodeal.ads.networks.DebugNetwork;
import com.appodeal.ads.networks.FacebookNetwork;
import com.appodeal.ads.networks.InMobiNetwork;
import com.appodeal.ads.networks.InnerActiveNetwork;
import com.appodeal.ads.networks.MailruNetwork;
import com.appodeal.ads.networks.MopubNetwork;
import com.appodeal.ads.networks.MraidNetwork;
import com.appodeal.ads.networks.YandexNetwork;
import com.appodeal.ads.networks.ZNetwork;

class AdapterRegistry extends AdapterFactory {
    @Override
    AdapterFactory init(Context context) {
        // Returns the registry itself, typed as AdapterFactory, so a repeat call yields the same
        // object without registering anything again.
        return registerNetworks(context);
    }

    /**
     * Registers the built-in networks only while the adapter collection is empty, so calling this
     * again leaves it unchanged. Returns this registry so init can hand it back.
     */
    AdapterRegistry registerNetworks(Context context) {
        if (networks.isEmpty()) {
            // Thirteen registrations run in this fixed order, debug network first, each with a
            // freshly built config or builder object.
            register(context, new DebugNetwork.DebugNetworkBuilder());
            register(context, new MeldeZoNetwork.MeldeZoConfig());
            register(context, new AdMobNetwork.AdMobConfig());
            register(context, new AmazonNetwork.AmazonConfig());
            register(context, new ApplovinNetwork.ApplovinConfig());
            register(context, new FacebookNetwork.FacebookNetworkBuilder());
            register(context, new InMobiNetwork.InMobiNetworkBuilder());
            register(context, new InnerActiveNetwork.InnerActiveNetworkBuilder());
            register(context, new MailruNetwork.MailruInfo());
            register(context, new MopubNetwork.MopubInfo());
            register(context, new MraidNetwork.MraidNetworkBuilder());
            register(context, new ZNetwork.AdNetworkBuilderZ());
            register(context, new YandexNetwork.YandexConfig());
        }
        // Returned even when the collection was already filled and nothing was registered.
        return this;
    }
}

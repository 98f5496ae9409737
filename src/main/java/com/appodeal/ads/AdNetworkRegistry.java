/*
 * Registry of ad networks for the skippable video manager, built on AdapterFactory and its
 * inherited networks collection. init delegates to registerNetworks, which registers twenty
 * network builders in a fixed order using the given context. It does this only while the
 * collection is empty, so a second init after registration adds nothing. Callers then look
 * networks up by status string through the inherited getNetwork, as
 * SkippableVideoManager.displayAd does for each waterfall entry.
 */
package com.appodeal.ads;

import android.content.Context;

import com.appodeal.ads.networks.ApplovinNetwork;

class AdNetworkRegistry extends AdapterFactory {
    @Override
    AdapterFactory init(Context context) {
        // Returns the same registry instance, so SkippableVideoManager keeps using one adapters
        // object across calls.
        return registerNetworks(context);
    }

    AdNetworkRegistry registerNetworks(Context context) {
        // Both SkippableVideoManager.initialize and CacheBuilder.debug call init, and this check
        // makes the later call a no-op.
        if(networks.isEmpty()) {
            register(context, new com.appodeal.ads.networks.DebugNetwork.DebugNetworkBuilder());
            register(context, new com.appodeal.ads.networks.MeldeZoNetwork.MeldeZoConfig());
            register(context, new com.appodeal.ads.networks.ExchangeNetwork.Builder());
            register(context, new com.appodeal.ads.networks.AmberNetwork.AmberBuilder());
            register(context, new ApplovinNetwork.ApplovinConfig());
            register(context, new com.appodeal.ads.networks.ChartboostNetwork.ChartboostConfig());
            register(context, new com.appodeal.ads.networks.FlurryNetwork.FlurryNetworkBuilder());
            register(context, new com.appodeal.ads.networks.InMobiNetwork.InMobiNetworkBuilder());
            register(context, new com.appodeal.ads.networks.MailruNetwork.MailruInfo());
            register(context, new com.appodeal.ads.networks.MobvistaNetwork.MobvistaInfo());
            register(context, new com.appodeal.ads.networks.MopubNetwork.MopubInfo());
            register(context, new com.appodeal.ads.networks.MraidNetwork.MraidNetworkBuilder());
            register(context, new com.appodeal.ads.networks.MraidVideoNetwork.MraidVideoInfo());
            register(context, new com.appodeal.ads.networks.CobaltNetwork.CobaltBuilder());
            register(context, new com.appodeal.ads.networks.CoralNetwork.CoralBuilder());
            register(context, new com.appodeal.ads.networks.IndigoNetwork.IndigoBuilder());
            register(context, new com.appodeal.ads.networks.JadeNetwork.JadeBuilder());
            register(context, new com.appodeal.ads.networks.OnyxNetwork.OnyxBuilder());
            register(context, new com.appodeal.ads.networks.TopazNetwork.TopazBuilder());
            register(context, new com.appodeal.ads.networks.YandexNetwork.YandexConfig());
        }

        return this;
    }
}

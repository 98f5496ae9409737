/*
 * Fills the networks collection inherited from AdapterFactory with ad networks. Each one is
 * registered by passing the Context and that network's builder or config object to the inherited
 * register method. There are eighteen calls in a fixed order, starting with the debug network and
 * ending with Yandex. init simply delegates to registerNetworks, so either entry point gives the
 * same result.
 */
package com.appodeal.ads;

import android.content.Context;

import com.appodeal.ads.networks.AdMobNetwork;
import com.appodeal.ads.networks.AdditionalNetworkOne;
import com.appodeal.ads.networks.AdditionalNetworkThree;
import com.appodeal.ads.networks.AdditionalNetworkTwo;
import com.appodeal.ads.networks.AmazonNetwork;
import com.appodeal.ads.networks.ApplovinNetwork;
import com.appodeal.ads.networks.AppNexusNetwork;
import com.appodeal.ads.networks.MeldeZoNetwork;
import com.appodeal.ads.networks.DebugNetwork;
import com.appodeal.ads.networks.FacebookNetwork;
import com.appodeal.ads.networks.FlurryNetwork;
import com.appodeal.ads.networks.InMobiNetwork;
import com.appodeal.ads.networks.InnerActiveNetwork;
import com.appodeal.ads.networks.MailruNetwork;
import com.appodeal.ads.networks.MobvistaNetwork;
import com.appodeal.ads.networks.MopubNetwork;
import com.appodeal.ads.networks.MraidNetwork;
import com.appodeal.ads.networks.YandexNetwork;

/**
 * Both networks and register come from AdapterFactory; this class only decides which networks go
 * in and in what order.
 */
class NetworkRegistry extends AdapterFactory {

    @Override
    AdapterFactory init(Context context) {
        // Initializing and registering are the same step, so init hands back this registry, not a new
        // factory.
        return registerNetworks(context);
    }

    NetworkRegistry registerNetworks(Context context) {
        // Registration runs only while networks is empty, so repeated inits don't add the
        // networks twice. If networks already holds entries, none of these networks are added.
        if (networks.isEmpty()) {
            // Every call gets the same context, and the calls run in source order, so moving a
            // line changes the order in which register receives that network.
            register(context, new DebugNetwork.DebugNetworkBuilder());
            register(context, new MeldeZoNetwork.MeldeZoConfig());
            register(context, new AdMobNetwork.AdMobConfig());
            register(context, new AmazonNetwork.AmazonConfig());
            register(context, new ApplovinNetwork.ApplovinConfig());
            register(context, new AppNexusNetwork.AppNexusConfig());
            register(context, new FacebookNetwork.FacebookNetworkBuilder());
            register(context, new FlurryNetwork.FlurryNetworkBuilder());
            register(context, new InMobiNetwork.InMobiNetworkBuilder());
            register(context, new InnerActiveNetwork.InnerActiveNetworkBuilder());
            register(context, new MailruNetwork.MailruInfo());
            register(context, new MobvistaNetwork.MobvistaInfo());
            register(context, new MopubNetwork.MopubInfo());
            register(context, new MraidNetwork.MraidNetworkBuilder());
            register(context, new AdditionalNetworkOne.AdditionalNetworkOneBuilder());
            register(context, new AdditionalNetworkTwo.AdditionalNetworkTwoBuilder());
            register(context, new AdditionalNetworkThree.AdditionalNetworkThreeBuilder());
            // A network added to this block is registered only on a call that finds networks
            // empty.
            register(context, new YandexNetwork.YandexConfig());
        }
        // This is returned in both branches, so a second call hands back the registry already
        // filled, unchanged.
        return this;
    }
}

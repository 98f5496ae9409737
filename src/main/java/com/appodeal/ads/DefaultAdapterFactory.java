package com.appodeal.ads;

import android.content.Context;

import com.appodeal.ads.networks.AdMobNetwork;
import com.appodeal.ads.networks.AmazonNetwork;
import com.appodeal.ads.networks.AppNexusNetwork;
import com.appodeal.ads.networks.MeldeZoNetwork;
import com.appodeal.ads.networks.ApplovinNetwork;
import com.appodeal.ads.networks.AuxiliaryNetwork;
import com.appodeal.ads.networks.ChartboostNetwork;
import com.appodeal.ads.networks.DebugNetwork;
import com.appodeal.ads.networks.ExternalNetwork;
import com.appodeal.ads.networks.FacebookNetwork;
import com.appodeal.ads.networks.FlurryNetwork;
import com.appodeal.ads.networks.InMobiNetwork;
import com.appodeal.ads.networks.InnerActiveNetwork;
import com.appodeal.ads.networks.MailruNetwork;
import com.appodeal.ads.networks.MediatedNetwork;
import com.appodeal.ads.networks.MobvistaNetwork;
import com.appodeal.ads.networks.MopubNetwork;
import com.appodeal.ads.networks.MraidNetwork;
import com.appodeal.ads.networks.PartnerNetwork;
import com.appodeal.ads.networks.ThirdPartyNetwork;
import com.appodeal.ads.networks.YandexNetwork;

/**
 * Default factory that registers the full built-in set of ad network adapters, starting with the
 * debug network.
 */
class DefaultAdapterFactory extends AdapterFactory {
    @Override
    AdapterFactory init(Context context) {
        // Delegates to initNetworks, so calling init again never registers the same networks
        // twice.
        return initNetworks(context);
    }

    /**
     * Registers every built-in network only while the registry is empty; returns this so calls can
     * be chained.
     */
    DefaultAdapterFactory initNetworks(Context context){
        //register networks
        if (networks.isEmpty()) {

            // Registering stops only when the registry already holds something, so any entry added
            // before this call skips this whole block.
            registerNetwork(context, new DebugNetwork.DebugNetworkBuilder());

            // Each entry is a network-specific builder, config or info object; registerNetwork
            // receives the context along with it.
            registerNetwork(context, new MeldeZoNetwork.MeldeZoConfig());
            registerNetwork(context, new AdMobNetwork.AdMobConfig());
            registerNetwork(context, new AmazonNetwork.AmazonConfig());
            registerNetwork(context, new ApplovinNetwork.ApplovinConfig());
            registerNetwork(context, new AppNexusNetwork.AppNexusConfig());
            registerNetwork(context, new ChartboostNetwork.ChartboostConfig());
            registerNetwork(context, new FacebookNetwork.FacebookNetworkBuilder());
            registerNetwork(context, new FlurryNetwork.FlurryNetworkBuilder());
            registerNetwork(context, new InMobiNetwork.InMobiNetworkBuilder());
            registerNetwork(context, new InnerActiveNetwork.InnerActiveNetworkBuilder());
            registerNetwork(context, new PartnerNetwork.PartnerNetworkBuilder());
            registerNetwork(context, new MailruNetwork.MailruInfo());
            registerNetwork(context, new MobvistaNetwork.MobvistaInfo());
            registerNetwork(context, new MopubNetwork.MopubInfo());
            registerNetwork(context, new MraidNetwork.MraidNetworkBuilder());
            registerNetwork(context, new ExternalNetwork.ExternalNetworkBuilder());
            registerNetwork(context, new ThirdPartyNetwork.ThirdPartyNetworkBuilder());
            registerNetwork(context, new MediatedNetwork.MediatedNetworkBuilder());
            registerNetwork(context, new AuxiliaryNetwork.AuxiliaryNetworkBuilder());
            registerNetwork(context, new YandexNetwork.YandexConfig());
        }
        // Returned even when nothing was registered.
        return this;
    }


}

/*
 * Fills the inherited networks collection by registering one builder, config or info object per ad
 * network, together with the context, then returns itself so callers can keep chaining on the
 * factory. The registration runs inside initNetworks, and init only delegates to it, so both entry
 * points behave the same.
 */
package com.appodeal.ads;

import android.content.Context;

import com.appodeal.ads.networks.AdMobNetwork;
import com.appodeal.ads.networks.AmazonNetwork;
import com.appodeal.ads.networks.AppNexusNetwork;
import com.appodeal.ads.networks.MeldeZoNetwork;
import com.appodeal.ads.networks.ApplovinNetwork;
import com.appodeal.ads.networks.AppodealNetwork;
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
import com.appodeal.ads.networks.MraidVideoNetwork;
import com.appodeal.ads.networks.PartnerNetwork;
import com.appodeal.ads.networks.ThirdPartyNetwork;
import com.appodeal.ads.networks.YandexNetwork;

class DefaultAdapterFactory extends AdapterFactory {
    /**
     * Delegates entirely to initNetworks, which returns the narrower DefaultAdapterFactory type
     * but still satisfies the AdapterFactory return type.
     */
    @Override
    AdapterFactory init(Context context) {
        return initNetworks(context);
    }

    DefaultAdapterFactory initNetworks(Context context){
        //register networks
        if (networks.isEmpty()) {

            // The debug network is registered first, ahead of the per-network configs below, and
            // the register calls run strictly in the order written here.
            register(context, new DebugNetwork.DebugNetworkBuilder());

            // Each entry is a network-specific builder, config or info object; register
            // receives the context along with it.
            register(context, new MeldeZoNetwork.MeldeZoConfig());
            register(context, new AdMobNetwork.AdMobConfig());
            register(context, new AmazonNetwork.AmazonConfig());
            register(context, new ApplovinNetwork.ApplovinConfig());
            register(context, new AppNexusNetwork.AppNexusConfig());
            register(context, new ChartboostNetwork.ChartboostConfig());
            register(context, new FacebookNetwork.FacebookNetworkBuilder());
            register(context, new FlurryNetwork.FlurryNetworkBuilder());
            register(context, new InMobiNetwork.InMobiNetworkBuilder());
            register(context, new InnerActiveNetwork.InnerActiveNetworkBuilder());
            register(context, new PartnerNetwork.Builder());
            register(context, new MailruNetwork.MailruInfo());
            register(context, new MobvistaNetwork.MobvistaInfo());
            register(context, new MopubNetwork.MopubInfo());
            register(context, new MraidNetwork.MraidNetworkBuilder());
            register(context, new MraidVideoNetwork.MraidVideoInfo());
            register(context, new ExternalNetwork.Builder());
            register(context, new ThirdPartyNetwork.ThirdPartyNetworkBuilder());
            register(context, new MediatedNetwork.Builder());
            register(context, new AuxiliaryNetwork.Builder());
            register(context, new YandexNetwork.YandexConfig());
            register(context, new AppodealNetwork.AppodealConfig());
        }
        // Returns this whether or not registration ran, so a repeat call yields the same instance
        // with its existing networks.
        return this;
    }


}

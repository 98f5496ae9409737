/*
 * The nested builder answers with the fixed name "additional_network_two" and, on each
 * createNetwork call, returns a new network that receives the builder itself; the network
 * overrides nothing, so all its behavior comes from the base class.
 */
package com.appodeal.ads.networks;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdNetworkBuilder;

/** A network the registries name; it needs no outside classes and creates no ad format. */
public class AdditionalNetworkTwo extends AdNetwork {

    public static class AdditionalNetworkTwoBuilder extends AdNetworkBuilder {
        @Override
        public String getName() {
            return "additional_network_two";
        }

        @Override
        public AdNetwork createNetwork() {
            return new AdditionalNetworkTwo(this);
        }
    }

    public AdditionalNetworkTwo(AdNetworkBuilder builder) {
        super(builder);
    }
}

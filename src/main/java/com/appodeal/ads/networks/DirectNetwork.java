/*
 * The nested builder answers with the fixed name "direct" and, on each createNetwork call, returns
 * a new network that receives the builder itself; the network overrides nothing, so all its
 * behavior comes from the base class.
 */
package com.appodeal.ads.networks;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdNetworkBuilder;

/** A network the registries name; it needs no outside classes and creates no ad format. */
public class DirectNetwork extends AdNetwork {

    public static class Builder extends AdNetworkBuilder {
        @Override
        public String getName() {
            return "direct";
        }

        @Override
        public AdNetwork createNetwork() {
            return new DirectNetwork(this);
        }
    }

    public DirectNetwork(AdNetworkBuilder builder) {
        super(builder);
    }
}

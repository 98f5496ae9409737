// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): a loaded ad's controller and the markup it holds.
package com.amazon.device.ads;

import standin.StandIn;

class AdController {
    private final AdContainer adContainer = new AdContainer();

    static class AdContainer {
        private final String html = StandIn.served("html");
    }
}

// Stand-in for the InMobi SDK (com.inmobi): a loaded ad unit, holding its placement id (j).
package com.inmobi.ads;

class AdUnit {
    private final String j;

    AdUnit(String placementId) {
        j = placementId;
    }
}

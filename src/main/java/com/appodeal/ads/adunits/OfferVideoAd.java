package com.appodeal.ads.adunits;

/** Marks an ad that is an offer: refreshing requests never load it. */
public interface OfferVideoAd {
}

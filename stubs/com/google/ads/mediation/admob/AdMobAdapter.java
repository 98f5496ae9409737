// Stand-in for the Google Mobile Ads SDK: a class the network checks for.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}

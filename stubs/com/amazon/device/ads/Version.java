// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): the SDK version.
package com.amazon.device.ads;

class Version {
    private static String buildVersion = "stand-in";
}

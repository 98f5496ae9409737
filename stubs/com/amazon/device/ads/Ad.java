// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): what every ad is.
package com.amazon.device.ads;

public interface Ad {
}

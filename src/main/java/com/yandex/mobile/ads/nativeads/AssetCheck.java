/*
 * A yes-or-no test over a whole list of assets at once.
 */
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.impl.Asset;

import java.util.List;

interface AssetCheck {
    boolean check(List<Asset> assets);
}

/*
 * Wraps a component's asset list as AdBindingInfo, unchanged and in the same order.
 */
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.impl.AdComponent;

public final class AdBinderFactory {

    public AdBindingInfo create(final AdComponent component) {
        return new AdBindingInfo(component.getAssets());
    }
}

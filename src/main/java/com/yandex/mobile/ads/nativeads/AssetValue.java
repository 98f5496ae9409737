/*
 * Public type whose only content is the IMAGE and TEXT value kinds.
 */
package com.yandex.mobile.ads.nativeads;

public interface AssetValue {
    enum ValueType {
        IMAGE, TEXT
    }
}

/*
 * Load failure reasons with the numeric codes sent to the ad reporter; AdManager also sets
 * TimeoutError's 1005 on ads that time out.
 */
package com.appodeal.ads;

public enum AdError {
    InternalError(1001),
    NoFill(1002),
    AdapterNotFound(1003),
    AdTypeNotSupportedInAdapter(1004),
    TimeoutError(1005),
    InvalidAssets(1006);

    private final int code;

    AdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

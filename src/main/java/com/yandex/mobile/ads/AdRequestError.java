package com.yandex.mobile.ads;

/**
 * Why a load failed: a code and a description.
 */
public final class AdRequestError {
    public static final int INVALID_REQUEST = 2;
    public static final int NETWORK = 3;
    public static final int NO_FILL = 4;
    public static final int INVALID_SIZE = 5;

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}

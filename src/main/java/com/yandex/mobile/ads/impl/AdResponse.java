/*
 * Immutable response built by AdController's fetch from the body and headers. Because it is
 * Parcelable, it can be written to a Parcel and rebuilt by CREATOR, which reads the fields in the
 * order writeToParcel writes them.
 */
package com.yandex.mobile.ads.impl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An ad server response: the ad (HTML), its size, the refresh interval and mediation data.
 */
public final class AdResponse<T> implements Parcelable {
    public static final Creator<AdResponse<?>> CREATOR = new Creator<AdResponse<?>>() {
        @Override
        public AdResponse<?> createFromParcel(Parcel in) {
            // readValue restores the data whatever its type, pairing with writeValue below, so the
            // data is read as Object.
            final Object data = in.readValue(AdResponse.class.getClassLoader());
            final SizeInfo size = in.readParcelable(SizeInfo.class.getClassLoader());
            final long refresh = in.readLong();
            // A null string means no mediation data, matching the null written below.
            final String mediation = in.readString();
            return new AdResponse<>(data, size, refresh, mediation == null ? null : new MediationData(mediation),
                    in.readString());
        }

        @Override
        public AdResponse<?>[] newArray(int size) {
            return new AdResponse<?>[size];
        }
    };
    private final T a;
    private final SizeInfo b;
    /**
     * Refresh interval; hasRefreshInterval treats 0 or less as no refresh.
     */
    private final long c;
    private final MediationData d;
    private final String e;

    public AdResponse(T data, SizeInfo size, long refreshMillis, MediationData mediationData, String blockId) {
        a = data;
        b = size;
        c = refreshMillis;
        d = mediationData;
        e = blockId;
    }

    public T getData() {
        return a;
    }

    public SizeInfo getSize() {
        return b;
    }

    /** Full-screen ads get the plain layout. */
    public boolean isFullScreen() {
        return b.isFullScreen();
    }

    public boolean hasRefreshInterval() {
        return c > 0;
    }

    public long getRefreshInterval() {
        return c;
    }

    public MediationData getMediationData() {
        return d;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel: data, size, refresh, mediation, block id.
        dest.writeValue(a);
        dest.writeParcelable(b, flags);
        dest.writeLong(c);
        // Only the mediation data's field a is written, or null; reading passes that string to a
        // new MediationData.
        dest.writeString(d == null ? null : d.a);
        dest.writeString(e);
    }
}

package com.yandex.mobile.ads.impl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An ad server response: the ad (HTML), its size, the refresh interval and mediation data.
 */
public final class w<T> implements Parcelable {
    public static final Creator<w<?>> CREATOR = new Creator<w<?>>() {
        @Override
        public w<?> createFromParcel(Parcel in) {
            final Object data = in.readValue(w.class.getClassLoader());
            final ai size = in.readParcelable(ai.class.getClassLoader());
            final long refresh = in.readLong();
            final String mediation = in.readString();
            return new w<>(data, size, refresh, mediation == null ? null : new aw(mediation), in.readString());
        }

        @Override
        public w<?>[] newArray(int size) {
            return new w<?>[size];
        }
    };
    private final T a;
    private final ai b;
    private final long c;
    private final aw d;
    private final String e;

    public w(T data, ai size, long refreshMillis, aw mediationData, String blockId) {
        a = data;
        b = size;
        c = refreshMillis;
        d = mediationData;
        e = blockId;
    }

    public T n() {
        return a;
    }

    public ai b() {
        return b;
    }

    /** Full-screen ads get the plain layout. */
    public boolean q() {
        return b.c();
    }

    public boolean p() {
        return c > 0;
    }

    public long j() {
        return c;
    }

    public aw m() {
        return d;
    }

    public Object h() {
        return e;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(a);
        dest.writeParcelable(b, flags);
        dest.writeLong(c);
        dest.writeString(d == null ? null : d.a);
        dest.writeString(e);
    }
}

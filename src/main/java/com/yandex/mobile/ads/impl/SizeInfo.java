/*
 * Parcelable ad size in dp that turns each side into pixels for the given context's display; the
 * parcel holds width then height, and CREATOR reads them back in the same order.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;

/**
 * Ad size in dp; a negative side fills the screen.
 */
public final class SizeInfo implements Parcelable {
    public static final Creator<SizeInfo> CREATOR = new Creator<SizeInfo>() {
        @Override
        public SizeInfo createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the first int read becomes the width,
            // matching writeToParcel.
            return new SizeInfo(in.readInt(), in.readInt());
        }

        @Override
        public SizeInfo[] newArray(int size) {
            return new SizeInfo[size];
        }
    };
    private final int a;
    private final int b;

    public SizeInfo(int width, int height) {
        a = width;
        b = height;
    }

    public int getWidthInPixels(Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: width 320 at density 2.0 gives 640 px; width -1 gives the full screen width; 0
        // gives 0.
        return a < 0 ? metrics.widthPixels : Math.round(a * metrics.density);
    }

    public int getHeightInPixels(Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return b < 0 ? metrics.heightPixels : Math.round(b * metrics.density);
    }

    /** Whether the size is the whole screen. */
    public boolean isFullScreen() {
        // One negative side alone does not count.
        return a < 0 && b < 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a);
        dest.writeInt(b);
    }
}

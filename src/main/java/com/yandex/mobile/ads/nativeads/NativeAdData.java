/*
 * Holds an ad response together with an AdRequest2 and an AdRequestSpec in final fields, compared
 * by value over all three.
 */
package com.yandex.mobile.ads.nativeads;

import android.support.annotation.NonNull;

import com.yandex.mobile.ads.impl.AdRequest2;
import com.yandex.mobile.ads.impl.AdRequestSpec;
import com.yandex.mobile.ads.impl.AdResponse2;

public final class NativeAdData {

    private final AdRequest2 loader;
    private final AdRequestSpec reporter;
    private final AdResponse2 adResponse;

    public NativeAdData(@NonNull final AdResponse2 adResponse,
                        @NonNull final AdRequest2 loader, @NonNull final AdRequestSpec reporter) {
        this.loader = loader;
        this.reporter = reporter;
        this.adResponse = adResponse;
    }

    @NonNull
    public final AdRequestSpec getReporter() {
        return reporter;
    }

    @NonNull
    public final AdRequest2 getLoader() {
        return loader;
    }

    @NonNull
    public final AdResponse2 getAdResponse() {
        return adResponse;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final NativeAdData that = (NativeAdData) o;
        // The comparisons handle null even though the constructor marks every argument @NonNull,
        // because those annotations are not enforced at run time.
        if (loader != null ? !loader.equals(that.loader) : that.loader != null) return false;
        if (reporter != null ? !reporter.equals(that.reporter) : that.reporter != null) return false;
        return adResponse != null ? adResponse.equals(that.adResponse) : that.adResponse == null;
    }

    @Override
    public final int hashCode() {
        // Combines the three field hashes in the order loader, reporter, adResponse with
        // multiplier 31, using 0 for a null field, to match equals.
        int result = loader != null ? loader.hashCode() : 0;
        result = 31 * result + (reporter != null ? reporter.hashCode() : 0);
        result = 31 * result + (adResponse != null ? adResponse.hashCode() : 0);
        return result;
    }
}

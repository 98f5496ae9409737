/*
 * Extends the base request and response parameter maps with native ad data. Requests gain
 * image_sizes when sizes were asked for. Responses gain a status, the image URLs of every
 * component and the list of native ad types, and each key is added only when it has a value.
 */
package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.yandex.mobile.ads.nativeads.AssetUrlCollector;

/**
 * Encapsulates the logic to build parameters specific to native ad request and response.
 */
public final class NativeAdParamsBuilder extends BaseAdParamsBuilder<AdResponse2> {

    @NonNull
    private final NativeAdTypeResolver adTypeResolver;

    public NativeAdParamsBuilder() {
        adTypeResolver = new NativeAdTypeResolver();
    }

    @NonNull
    @Override
    protected Map<String, Object> buildRequestParams(@NonNull final AdRequestSpec requestSpec) {
        final Map<String, Object> params = super.buildRequestParams(requestSpec);

        // Image sizes are added only when the request specifies any
        final String[] imageSizes = requestSpec.getImageSizes();
        if (imageSizes != null && imageSizes.length > 0) {
            params.put("image_sizes", requestSpec.getImageSizes());
        }

        return params;
    }

    @NonNull
    @Override
    protected Map<String, Object> buildResponseParams(
            @Nullable final ParsedResponse<AdRequest2<
                    AdResponse2>> ad,
            final int code, @NonNull
            final AdRequestSpec requestSpec) {
        final Map<String, Object> params = super.buildResponseParams(ad, code, requestSpec);

        // A 204 gives NO_ADS. A 200 with parsed data takes its status from the response's report
        // data, and a 200 with neither parsed nor raw data gives ERROR. Any other code, or a null
        // ad or result, gives ERROR.
        Report.Status status = null;
        if (HttpURLConnection.HTTP_NO_CONTENT == code) {
            status = Report.Status.NO_ADS;
        } else if ((ad != null) && (ad.result != null) && (HttpURLConnection.HTTP_OK == code)) {
            final AdResponse2 adResponse = ad.result.getData();
            if (adResponse != null) {
                // The cast expects the "status" report entry to be a Report.Status. A missing
                // entry leaves status null, and then no status key is written.
                status = (Report.Status) adResponse.getReportData().get("status");
            } else if (ad.result.getRawData() == null) {
                status = Report.Status.ERROR;
            }
        } else {
            status = Report.Status.ERROR;
        }

        if (status != null) {
            params.put("status", status.getValue());
        }

        final List<String> assetUrls = new ArrayList<>();
        // Collects URLs across all components in order; for example, components with one and two
        // image URLs yield three.
        if (ad != null && ad.result != null && ad.result.getData() != null) {
            final List<AdComponent> components = ad.result.getData().getComponents();
            if (components != null) {
                for (AdComponent component : components) {
                    assetUrls.addAll(AssetUrlCollector.collectImageUrls(component));
                }
            }
        }
        if (!assetUrls.isEmpty()) {
            params.put("image_urls", assetUrls.toArray(new String[assetUrls.size()]));
        }

        final List<String> adTypes = NativeAdTypeResolver.resolveAdTypes(ad);
        if (!adTypes.isEmpty()) {
            params.put("native_ad_types", adTypes.toArray(new String[adTypes.size()]));
        }

        return params;
    }
}

/*
 * Holds one parsed native ad answer. The constructor stores the four collections as given, and the
 * getters return those same objects, so a caller that changes a list also changes what equals and
 * hashCode see. AdResponseRequest reads getComponents to tell an empty answer from a filled one.
 */
package com.yandex.mobile.ads.impl;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A parsed native ad answer: its ads, the assets and extras shared by them, and report data.
 */
public final class AdResponse2 {
    private final List<AdComponent> components;
    private final List<Asset> assets;
    private final List<AdExtra> extras;
    private final Map<String, Object> reportData;

    public AdResponse2(final List<AdComponent> components, final List<Asset> assets, final List<AdExtra> extras,
                       final Map<String, Object> reportData) {
        this.components = components;
        this.assets = assets;
        this.extras = extras;
        this.reportData = reportData;
    }

    public List<AdComponent> getComponents() {
        return components;
    }

    public List<Asset> getAssets() {
        return assets;
    }

    public List<AdExtra> getExtras() {
        return extras;
    }

    public Map<String, Object> getReportData() {
        return reportData;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof AdResponse2)) return false;
        final AdResponse2 that = (AdResponse2) o;
        // Calls equals on each field without a null check, so equals needs all four fields
        // non-null, while hashCode through Objects.hash accepts nulls.
        return components.equals(that.components) && assets.equals(that.assets) && extras.equals(that.extras)
                && reportData.equals(that.reportData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(components, assets, extras, reportData);
    }
}

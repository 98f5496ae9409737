/*
 * Carries a deep link's type, fallback URL and preferred packages, with the list kept exactly as
 * passed. perform hands the whole action to a newly built ActionHandler, with a fresh tracker and
 * URL handler on every call, so nothing is kept between clicks.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import java.util.List;

/**
 * Opens the first installed preferred package, else the fallback URL.
 */
public final class DeeplinkAction extends AdAction {
    private final String type;
    private final String fallbackUrl;
    private final List<PreferredPackage> preferredPackages;

    public DeeplinkAction(final String type, final String fallbackUrl, final List<PreferredPackage> preferredPackages) {
        this.type = type;
        this.fallbackUrl = fallbackUrl;
        this.preferredPackages = preferredPackages;
    }

    public String getType() {
        return type;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public List<PreferredPackage> getPreferredPackages() {
        return preferredPackages;
    }

    @Override
    public void perform(final Context context) {
        new ActionHandler(context, new EventTracker(), new UrlHandler(context)).handleAction(context, this);
    }
}

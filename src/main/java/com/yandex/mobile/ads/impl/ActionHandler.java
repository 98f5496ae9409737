/*
 * Launches a deeplink for a DeeplinkAction or falls back to its URL. PreferredIntentResolver picks
 * the first preferred package whose intent some installed activity can handle. The launch then
 * needs an Activity, found by unwrapping the given context, and a DEEPLINK event is tracked just
 * before startActivity. When no intent resolves, the action's fallback URL goes to the injected
 * UrlHandler.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import java.util.List;

public final class ActionHandler {

    @NonNull
    private final PreferredIntentResolver intentResolver;

    @NonNull
    private final ContextUtils contextHelper;

    @NonNull
    private final EventTracker tracker;

    @NonNull
    private final UrlHandler fallbackHandler;

    public ActionHandler(@NonNull final Context context, @NonNull final EventTracker tracker,
                         @NonNull final UrlHandler fallbackHandler) {
        this.tracker = tracker;
        this.fallbackHandler = fallbackHandler;
        contextHelper = new ContextUtils();
        intentResolver = new PreferredIntentResolver(context);
    }

    public void handleAction(@NonNull final Context context, @NonNull final DeeplinkAction action) {
        final List<PreferredPackage> preferredPackages = action.getPreferredPackages();
        final Intent intent = intentResolver.resolve(preferredPackages);
        if (intent != null) {
            // If no Activity is found in the wrapper chain, nothing is tracked or started and the
            // fallback URL is not used either.
            final Context activity = ContextUtils.findActivity(context);
            if (activity != null) {
                tracker.trackEvent(context, Report.EventType.DEEPLINK);
                activity.startActivity(intent);
            }
        } else {
            final String fallbackUrl = action.getFallbackUrl();
            fallbackHandler.handle(fallbackUrl);
        }
    }
}

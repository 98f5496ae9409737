/*
 * Handles a click in the feedback popup menu. The item id indexes feedbackItems, the chosen item's
 * URL goes to the UrlHandler, a FEEDBACK event is tracked and the ad is closed through
 * NativeAdController. It relies on FeedbackMenuPresenter giving each menu item its list index as
 * id.
 */
package com.yandex.mobile.ads.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.List;

import com.yandex.mobile.ads.nativeads.NativeAdController;

@TargetApi(11)
final class FeedbackMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    @NonNull
    private final List<Feedback.Item> feedbackItems;

    @NonNull
    private final UrlHandler feedbackSender;

    @NonNull
    private final EventTracker tracker;

    @NonNull
    private final Context appContext;

    @NonNull
    private final NativeAdController listener;

    FeedbackMenuItemClickListener(@NonNull final Context context,
                                  @NonNull final UrlHandler sender,
                                  @NonNull final List<Feedback.Item> items,
                                  @NonNull final EventTracker tracker,
                                  @NonNull final NativeAdController nativeAdController) {
        this.feedbackItems = items;
        this.feedbackSender = sender;
        this.tracker = tracker;
        // Keeps the application context, which is what the tracker receives on each click.
        this.appContext = context.getApplicationContext();
        this.listener = nativeAdController;
    }

    @Override
    public boolean onMenuItemClick(@NonNull final MenuItem menuItem) {
        final int id = menuItem.getItemId();
        // An id at or past the list size is ignored, yet the method still returns true, so the
        // click counts as handled.
        if (id < feedbackItems.size()) {
            feedbackSender.handle(feedbackItems.get(id).getUrl());
            tracker.trackEvent(appContext, Report.EventType.FEEDBACK);
            listener.closeAd();
        }
        return true;
    }
}

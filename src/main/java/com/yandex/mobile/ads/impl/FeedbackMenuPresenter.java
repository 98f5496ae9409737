/*
 * Shows a popup menu of feedback options anchored to the ad's "feedback" asset view. One menu item
 * is added per Feedback.Item, with the item's list index as its id. A
 * FeedbackMenuItemClickListener built over the same list maps clicks back to items. Nothing is
 * shown when the view is missing, the platform is below API 11 or the item list is empty.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import java.util.List;

import com.yandex.mobile.ads.nativeads.AssetViewProvider;
import com.yandex.mobile.ads.nativeads.NativeAdController;

public final class FeedbackMenuPresenter {

    @NonNull
    private final EventTracker tracker;

    @NonNull
    private final MenuHolder placeholder;

    @NonNull
    private final NativeAdController feedbackListener;

    @NonNull
    private final AssetViewProvider viewFinder;

    public FeedbackMenuPresenter(@NonNull final EventTracker tracker,
                                 @NonNull final AssetViewProvider assetViewProvider,
                                 @NonNull final NativeAdController nativeAdController) {
        this.tracker = tracker;
        this.viewFinder = assetViewProvider;
        this.feedbackListener = nativeAdController;
        placeholder = new MenuHolder();
    }

    public void showFeedbackMenu(@NonNull final Context context,
                                 @NonNull final Feedback feedback) {
        final View view = viewFinder.getView("feedback");
        // PopupMenu first appeared in API 11, so older platforms get no menu.
        if ((view != null) && (Build.VERSION.SDK_INT >= 11)) {
            final List<Feedback.Item> items = feedback.getItems();
            if (!items.isEmpty()) {
                // Any exception while building or showing the menu is swallowed, and the menu
                // simply does not appear.
                try {
                    final UrlHandler sender = new UrlHandler(context);
                    final PopupMenu popupMenu;
                    // The gravity constructor exists from API 19. With Gravity.RIGHT the menu
                    // aligns to the anchor's right edge, while older platforms use default
                    // placement.
                    if (Build.VERSION.SDK_INT >= 19) {
                        popupMenu = new PopupMenu(context, view, Gravity.RIGHT);
                    } else {
                        popupMenu = new PopupMenu(context, view);
                    }
                    final Menu menu = popupMenu.getMenu();

                    Feedback.Item item;
                    for (int i = 0; i < items.size(); i++) {
                        item = items.get(i);
                        // Ids 0 to n-1 match list positions, which the click listener uses to find
                        // the chosen item.
                        menu.add(Menu.NONE, i, Menu.NONE, item.getTitle());
                    }

                    popupMenu.setOnMenuItemClickListener(
                            new FeedbackMenuItemClickListener(context, sender, items, tracker,
                                    feedbackListener));
                    popupMenu.show();
                } catch (final Exception e) {
                    // ignored
                }
            }
        }
    }
}

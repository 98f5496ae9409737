package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.yandex.mobile.ads.impl.AdAction;
import com.yandex.mobile.ads.impl.Asset;
import com.yandex.mobile.ads.impl.AssetExtras;

/**
 * Click listener for ads.
 */
final class AdClickListener implements View.OnClickListener {

    @NonNull
    private final ClickDispatcher listener;

    @Nullable
    private final AssetExtras clickHandler;

    @Nullable
    private final AdAction action;

    @NonNull
    private final Asset genericAd;

    @NonNull
    private final AssetViewProvider viewProvider;

    /**
     * Constructor for the of the listener.
     *
     * @param genericAd    Ad data.
     * @param listener     Click listener for ads.
     * @param viewProvider Asset view provider.
     * @param clickHandler Click handler to handle click on your data.
     * @param action       Additional action to reporting.
     */
    AdClickListener(@NonNull final Asset genericAd, @NonNull final ClickDispatcher listener,
                    @NonNull final AssetViewProvider viewProvider,
                    @Nullable final AssetExtras clickHandler, @Nullable final AdAction action) {
        this.genericAd = genericAd;
        this.listener = listener;
        this.viewProvider = viewProvider;
        this.clickHandler = clickHandler;
        this.action = action;
    }

    /**
     * Processing click on ad.
     *
     * @param view View to process click.
     */
    @Override
    public final void onClick(final View view) {
        // Clicks are ignored unless there is a click handler and the asset is clickable. The
        // action runs before the click is dispatched.
        if (clickHandler != null && genericAd.isClickable()) {
            // The context comes from the clicked view, not from the listener.
            final Context context = view.getContext();
            if (action != null) {
                action.perform(context);
            }
            listener.dispatchClick(context, clickHandler, viewProvider);
        }
    }
}

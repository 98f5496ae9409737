/*
 * Binds a native ad to the app's views. bind picks the click action once, then walks the binding
 * assets in order, writes each value into its view according to the view's type, and attaches
 * click and touch handling. Views come from the AssetViewProvider and bitmaps from the
 * BitmapProvider, and every ad click listener shares one ClickDispatcher and one action.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yandex.mobile.ads.impl.AdAction;
import com.yandex.mobile.ads.impl.AdComponent;
import com.yandex.mobile.ads.impl.Asset;
import com.yandex.mobile.ads.impl.AssetValueMatcher;
import com.yandex.mobile.ads.impl.DeeplinkAction;
import com.yandex.mobile.ads.impl.EventTracker;
import com.yandex.mobile.ads.impl.Feedback;
import com.yandex.mobile.ads.impl.FeedbackMenuPresenter;
import com.yandex.mobile.ads.impl.ImageValue;
import com.yandex.mobile.ads.impl.ShortcutAction;
import com.yandex.mobile.ads.impl.ShortcutCreator;

/**
 * Puts an ad's asset values into the app's views and makes them react to touches.
 */
final class AdInfoBinder {
    private final Context context;
    private final AdComponent component;
    private final BitmapProvider bitmapProvider;
    private final AdBindingInfo bindingInfo;

    AdInfoBinder(final Context context, final AdComponent component, final BitmapProvider bitmapProvider,
                 final AdBindingInfo bindingInfo) {
        this.context = context;
        this.component = component;
        this.bitmapProvider = bitmapProvider;
        this.bindingInfo = bindingInfo;
    }

    void bind(final AssetViewProvider viewProvider, final NativeAdController controller) {
        final ClickDispatcher dispatcher = new ClickDispatcher(controller);
        // A DeeplinkAction whose type is "shortcut" is replaced by an action that creates a
        // shortcut. Any other action, including null, is used as it is.
        final AdAction action = component.getAction() instanceof DeeplinkAction
                && "shortcut".equals(((DeeplinkAction) component.getAction()).getType()) ? new AdAction() {
            @Override
            public void perform(final Context context) {
                // Title, link and icon are read when the action runs, not at bind time; the code
                // expects a String title and an ImageValue icon.
                new ShortcutCreator(context, new EventTracker(), viewProvider).createShortcut(context, new ShortcutAction(
                        (String) component.getAsset("title").getValue(), component.getLink().getUrl(),
                        ((ImageValue) component.getAsset("icon").getValue()).getUrl()));
            }
        } : component.getAction();
        for (final Asset asset : bindingInfo.getAssets()) {
            final View view = viewProvider.getView(asset);
            // An asset without a view gets neither content nor listeners.
            if (view == null) {
                continue;
            }
            // Every type test below uses the value shownValue returns, not the raw asset value.
            final Object value = AssetValueMatcher.shownValue(asset.getValue());
            // A Rating takes its string as a float, e.g. "4.5" gives 4.5. A view whose type fits
            // no branch keeps its current content but still gets listeners.
            if (view instanceof Rating && value instanceof String) {
                ((Rating) view).setRating(Float.parseFloat((String) value));
            } else if (view instanceof TextView && value instanceof String) {
                ((TextView) view).setText((String) value);
            } else if (view instanceof ImageView && (value instanceof ImageValue || value instanceof Feedback)) {
                // A Feedback value shows its own image; a null image clears the view's bitmap.
                final ImageValue image = value instanceof Feedback ? ((Feedback) value).getImageValue() : (ImageValue) value;
                ((ImageView) view).setImageBitmap(image != null ? bitmapProvider.getBitmap(image) : null);
            }
            // Feedback views open the feedback menu instead of the ad click, and they get no touch
            // listener.
            if (value instanceof Feedback) {
                final FeedbackMenuPresenter presenter = new FeedbackMenuPresenter(new EventTracker(), viewProvider, controller);
                view.setOnClickListener(v -> presenter.showFeedbackMenu(v.getContext(), (Feedback) value));
            } else {
                view.setOnClickListener(new AdClickListener(asset, dispatcher, viewProvider, component.getLink(), action));
                view.setOnTouchListener(TouchFeedbackListener.getInstance(context));
            }
        }
    }
}

/*
 * Asks the launcher to add a home-screen shortcut for a ShortcutAction. Some activity must be able
 * to resolve a VIEW intent for the click URL. The icon URL is turned into an ImageValue and loaded
 * through the asset view provider's BitmapProvider, and without a bitmap the action is dropped.
 * The shortcut is then sent as an INSTALL_SHORTCUT broadcast carrying the title, the icon and the
 * VIEW intent.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.yandex.mobile.ads.nativeads.AssetViewProvider;
import com.yandex.mobile.ads.nativeads.BitmapProvider;

public final class ShortcutCreator {

    @NonNull
    private final EventTracker tracker;

    @NonNull
    private final BitmapProvider imageLoader;

    @NonNull
    private final ShortcutIconFactory shortcutIconLoader;

    @NonNull
    private final PackageChecker packageChecker;

    public ShortcutCreator(@NonNull final Context context,
                           @NonNull final EventTracker tracker,
                           @NonNull final AssetViewProvider assetViewProvider) {
        this.tracker = tracker;
        this.imageLoader = assetViewProvider.getBitmapProvider();
        this.shortcutIconLoader = new ShortcutIconFactory(context);
        this.packageChecker = new PackageChecker(context);
    }

    public void createShortcut(@NonNull final Context context,
                               @NonNull final ShortcutAction shortcut) {
        final String clickUrl = shortcut.getClickUrl();
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
        if (packageChecker.canResolveIntent(intent)) {
            final String iconUrl = shortcut.getIconUrl();
            final ImageValue image = shortcutIconLoader.createImageValue(iconUrl);
            final Bitmap icon = imageLoader.getBitmap(image);
            if (icon != null) {
                // The SHORTCUT event is tracked before the broadcast, so it is recorded even when
                // sending fails below.
                tracker.trackEvent(context, Report.EventType.SHORTCUT);

                final String title = shortcut.getTitle();
                final Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                installIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
                installIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
                installIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
                // Asks the launcher not to add a copy if an identical shortcut already exists.
                installIntent.putExtra("duplicate", false);

                // Failures from sendBroadcast are swallowed, and the caller gets no signal.
                try {
                    context.sendBroadcast(installIntent);
                } catch (final Exception e) {
                    // ignored
                }
            }
        }
    }
}

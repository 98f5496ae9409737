/*
 * Value holder for a shortcut's title, the URL opened on tap and the URL of its icon image; all
 * three are set once at construction.
 */
package com.yandex.mobile.ads.impl;

/**
 * A home-screen shortcut to an ad's link.
 */
public final class ShortcutAction {
    private final String title;
    private final String clickUrl;
    private final String iconUrl;

    public ShortcutAction(final String title, final String clickUrl, final String iconUrl) {
        this.title = title;
        this.clickUrl = clickUrl;
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}

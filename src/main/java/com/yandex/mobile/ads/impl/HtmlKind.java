package com.yandex.mobile.ads.impl;

/**
 * The kind of ad HTML.
 */
public final class HtmlKind {
    /** MRAID creatives draw their own close control, so the SDK's one appears only after a delay. */
    public static boolean isMraid(String html) {
        return html != null && html.contains("mraid.js");
    }
}

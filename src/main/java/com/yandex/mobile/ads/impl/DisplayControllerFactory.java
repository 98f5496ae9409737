/*
 * One shared instance answers every get, whatever the flag. create builds a new controller each
 * time, and that controller sets its own client on the given web view.
 */
package com.yandex.mobile.ads.impl;

/**
 * Makes display controllers. Both kinds of HTML (HtmlKind) get the same controller.
 */
public final class DisplayControllerFactory {
    private static final DisplayControllerFactory a = new DisplayControllerFactory();

    public static DisplayControllerFactory get(boolean delayedClose) {
        return a;
    }

    public DisplayController create(AdWebView webView, AdPresenter presenter, AdContentListener content) {
        return new DisplayController(webView, presenter, content);
    }
}

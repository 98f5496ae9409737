package com.yandex.mobile.ads.impl;

/**
 * Loads ad HTML into a web view and reports the page to a presenter; a() releases it.
 */
public interface HtmlController {
    void a(String html);

    void a(AdPresenter presenter);

    void a();
}

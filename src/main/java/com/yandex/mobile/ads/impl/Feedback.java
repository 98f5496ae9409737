package com.yandex.mobile.ads.impl;

import java.util.List;

/**
 * The feedback asset's value: its icon and its menu items.
 */
public final class Feedback {

    public static final class Item {
        private final String title;
        private final String url;

        public Item(final String title, final String url) {
            this.title = title;
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    private final ImageValue imageValue;
    private final List<Item> items;

    public Feedback(final ImageValue imageValue, final List<Item> items) {
        this.imageValue = imageValue;
        this.items = items;
    }

    public ImageValue getImageValue() {
        return imageValue;
    }

    public List<Item> getItems() {
        return items;
    }
}

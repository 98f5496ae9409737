package com.yandex.mobile.ads.impl;

import java.util.Objects;

public final class ImageValue {
    private String url;
    private int width;
    private int height;
    private String sizeType;

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(final int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(final int height) {
        this.height = height;
    }

    public String getSizeType() {
        return sizeType;
    }

    public void setSizeType(final String sizeType) {
        this.sizeType = sizeType;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof ImageValue)) return false;
        final ImageValue that = (ImageValue) o;
        return width == that.width && height == that.height && Objects.equals(url, that.url)
                && Objects.equals(sizeType, that.sizeType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, width, height, sizeType);
    }
}

/*
 * Holds the settings for one browser web view as a mutable bag: strings start empty, numbers at
 * zero and flags false. BrowserWebViewManager reads the size, margins and tag to build layout
 * params and label the view. Name, url, visibility and modality are only stored here; that manager
 * reads none of them.
 */
package io.presage.mraid.browser;

public final class BrowserViewProperties {
    public static final Companion Companion = new Companion((byte) 0);
    /**
     * Height and width are in dp; zero, the default, or any negative value makes the view fill its
     * parent.
     */
    private int height;
    private boolean isModal;
    private boolean isVisible;
    /**
     * Margins are in dp; -1 leaves the margin already on the view's params, so the default 0 sets
     * a zero margin.
     */
    private int leftMargin;
    private String name = "";
    private int topMargin;
    private String url = "";
    /**
     * Becomes the WebView's view tag when the manager creates the view.
     */
    private String tag = "";
    private int width;

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public final int getTopMargin() {
        return this.topMargin;
    }

    public final void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public final int getLeftMargin() {
        return this.leftMargin;
    }

    public final void setVisible(boolean visible) {
        this.isVisible = visible;
    }

    public final boolean isVisible() {
        return this.isVisible;
    }

    public final void setModal(boolean modal) {
        this.isModal = modal;
    }

    public final boolean isModal() {
        return this.isModal;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}

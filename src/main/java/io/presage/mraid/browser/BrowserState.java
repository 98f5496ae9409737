/*
 * Tracks an in-ad browser: interactive, expanded and title are set once at construction. Closed,
 * triggered and completed are the only fields that change, through the mark methods. Triggered and
 * completed always start false.
 */
package io.presage.mraid.browser;

public final class BrowserState {
    private final boolean interactive;
    private boolean expanded;
    private final String title;
    private boolean closed;
    private boolean triggered;
    private boolean completed;

    private BrowserState(boolean interactive, boolean expanded, String title, boolean closed) {
        this.interactive = interactive;
        this.expanded = expanded;
        this.title = title;
        this.closed = closed;
        this.triggered = false;
        this.completed = false;
    }

    // Bit 8 of the mask selects the default value (false) for closed
    public BrowserState(boolean interactive, boolean expanded, String title, boolean closed, int defaultsMask) {
        // A mask of 9 contains that bit, so closed starts false even when true is passed; a mask
        // of 1 keeps the passed value.
        this(interactive, expanded, title, (defaultsMask & 8) != 0 ? false : closed);
    }

    public final boolean isInteractive() {
        return this.interactive;
    }

    public final boolean isExpanded() {
        return this.expanded;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isClosed() {
        return this.closed;
    }

    /**
     * Each mark method only sets its flag to true, and nothing here resets it, so the change is
     * one way.
     */
    public final void markClosed() {
        this.closed = true;
    }

    public final boolean isTriggered() {
        return this.triggered;
    }

    public final void markTriggered() {
        this.triggered = true;
    }

    public final boolean isCompleted() {
        return this.completed;
    }

    public final void markCompleted() {
        this.completed = true;
    }
}

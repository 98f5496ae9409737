/*
 * Gives a TextContent value-based equality: equals and hashCode both delegate to the content,
 * which must be non-null for either to work.
 */
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.impl.TextContent;

final class TextContentWrapper {
    private final TextContent content;

    TextContentWrapper(final TextContent content) {
        this.content = content;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof TextContentWrapper && content.equals(((TextContentWrapper) o).content);
    }

    @Override
    public int hashCode() {
        return content.hashCode();
    }
}

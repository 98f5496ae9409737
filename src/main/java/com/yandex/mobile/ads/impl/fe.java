package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;
import android.view.View;

public final class fe {
    @NonNull
    public static fd a(@NonNull View view, boolean flip) {
        // flip gives fg with a new fh. Otherwise ff, which shows the view at once.
        return flip ? new fg(view, new fh()) : new ff(view);
    }
}

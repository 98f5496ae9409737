package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

public final class fl {
    @NonNull
    private final fe a;

    public fl(@NonNull final fe contentFactory) {
        this.a = contentFactory;
    }

    /**
     * plain selects fj whatever shouldFlip is; shouldFlip only picks the content wrapper.
     */
    @NonNull
    public static fk a(@NonNull View view, boolean shouldFlip, boolean plain) {
        Context context = view.getContext();
        fd contentWrapper = fe.a(view, shouldFlip);
        if (plain) {
            return new fj(contentWrapper);
        }
        return new fi(context, contentWrapper);
    }
}

/*
 * Base of click actions; a subclass carries out the action using the given context.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

/**
 * What a click on an ad does.
 */
public abstract class AdAction {
    public abstract void perform(Context context);
}

/*
 * Three overloads share the name a and differ only in their parameters.
 */
package com.yandex.mobile.ads.impl;

import android.os.Bundle;

/**
 * The host activity as its content sees it: send a code, finish, lock the orientation.
 */
public interface AdWindowHost {
    void a(int code, Bundle data);

    void a();

    void a(int orientation);
}

/*
 * Seven no-argument steps and one focus callback, driven by the host; only c returns a value.
 */
package com.yandex.mobile.ads.impl;

/**
 * What AdActivity shows: window setup, layout, back-key policy and the lifecycle steps.
 */
public interface AdWindow {
    void a();

    void b();

    boolean c();

    void d();

    void e();

    void f();

    void g();

    void a(boolean hasFocus);
}

/*
 * Activity that displays one full-screen ad window. onCreate reads the result receiver and window
 * type from the intent and asks the registered factory for an AdWindow over a fresh
 * RelativeLayout. It finishes at once if none is produced. Otherwise lifecycle, back and focus
 * events are forwarded to that window. As AdWindowHost, it relays result codes to the receiver,
 * finishes on request and sets the requested orientation.
 */
package com.yandex.mobile.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.widget.RelativeLayout;

import com.yandex.mobile.ads.impl.AdWindow;
import com.yandex.mobile.ads.impl.AdWindowFactory;
import com.yandex.mobile.ads.impl.AdWindowHost;
import com.yandex.mobile.ads.impl.AdWindowRegistry;

/**
 * Hosts a full-screen ad: the window factory registered under the intent's window_type builds it,
 * and the activity forwards its lifecycle to it.
 */
public final class AdActivity extends Activity implements AdWindowHost {
    private AdWindow adWindow;
    private ResultReceiver resultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        resultReceiver = intent.getParcelableExtra("extra_receiver");
        final RelativeLayout layout = new RelativeLayout(this);
        final AdWindowFactory factory = AdWindowRegistry.getInstance().get(intent.getStringExtra("window_type"));
        // An unknown or absent window_type and a factory returning null both end in finish below.
        adWindow = factory == null ? null : factory.a(this, layout, resultReceiver, this, intent, getWindow());
        if (adWindow == null) {
            finish();
            return;
        }
        // a() runs before setContentView and b() after it; keep that order when changing the
        // setup.
        adWindow.a();
        setContentView(layout);
        adWindow.b();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adWindow != null) {
            adWindow.e();
        }
    }

    @Override
    protected void onPause() {
        // The window is paused before super.onPause, the reverse of onResume, where super runs
        // first.
        if (adWindow != null) {
            adWindow.f();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adWindow != null) {
            // Guarded because onDestroy still runs after onCreate finished early with no window.
            adWindow.d();
            adWindow.g();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With no window, back behaves normally; otherwise the result of c() decides whether the
        // default back handling runs.
        if (adWindow == null || adWindow.c()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (adWindow != null) {
            adWindow.a(hasFocus);
        }
    }

    @Override
    public void a(int code, Bundle data) {
        // Result codes are dropped when the intent carried no receiver.
        if (resultReceiver != null) {
            resultReceiver.send(code, data);
        }
    }

    @Override
    public void a() {
        finish();
    }

    @Override
    public void a(int orientation) {
        setRequestedOrientation(orientation);
    }
}

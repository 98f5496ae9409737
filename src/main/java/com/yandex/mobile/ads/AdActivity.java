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
    private AdWindow a;
    private ResultReceiver b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        b = intent.getParcelableExtra("extra_receiver");
        final RelativeLayout layout = new RelativeLayout(this);
        final AdWindowFactory factory = AdWindowRegistry.getInstance().get(intent.getStringExtra("window_type"));
        a = factory == null ? null : factory.a(this, layout, b, this, intent, getWindow());
        if (a == null) {
            finish();
            return;
        }
        a.a();
        setContentView(layout);
        a.b();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (a != null) {
            a.e();
        }
    }

    @Override
    protected void onPause() {
        if (a != null) {
            a.f();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (a != null) {
            a.d();
            a.g();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (a == null || a.c()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (a != null) {
            a.a(hasFocus);
        }
    }

    @Override
    public void a(int code, Bundle data) {
        if (b != null) {
            b.send(code, data);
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

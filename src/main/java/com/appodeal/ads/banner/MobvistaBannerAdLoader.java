package com.appodeal.ads.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.VideoAd;
import com.appodeal.ads.networks.MobvistaNetwork;
import com.appodeal.ads.networks.SdkAdEvents;
import com.mobvista.msdk.out.MvNativeHandler;

import standin.AdListener;

/** Mobvista has no banner view: its native ad for the entry's "ad_unit_id" shown as a line of text. */
public class MobvistaBannerAdLoader extends VideoAd {

    public MobvistaBannerAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ((MobvistaNetwork) network).initSdk(this, context);
        final MvNativeHandler ad = new MvNativeHandler(adInfo.optString("ad_unit_id"));
        final TextView view = new TextView(context);
        final AdListener events = SdkAdEvents.of(this, Appodeal.BANNER, index, priority, view, new Runnable() {
            @Override
            public void run() {
                view.setText(ad.getTitle() + " " + ad.getCallToAction());
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.onClicked();
            }
        });
        ad.setListener(events);
        ad.load();
    }

    /** The banner manager shows the view. */
    @Override
    public void showAd(Activity activity, int index) {
    }
}

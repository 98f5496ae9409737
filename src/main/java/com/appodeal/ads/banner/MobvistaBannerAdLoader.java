/*
 * Shows a Mobvista native ad as a TextView: load initializes the SDK, makes a native handler for
 * the unit id and a TextView whose taps count as clicks, and wires both to one AdEvents;
 * markLoaded fills the text from the loaded ad.
 */
package com.appodeal.ads.banner;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.appodeal.ads.AdEvents;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.VideoAd;
import com.appodeal.ads.networks.MobvistaNetwork;
import com.mobvista.msdk.out.MvNativeHandler;

/** Mobvista has no banner view: its native ad is shown as a line of text. */
public class MobvistaBannerAdLoader extends VideoAd {

    private MvNativeHandler ad;
    private TextView view;

    public MobvistaBannerAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.BANNER;
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ((MobvistaNetwork) network).initSdk(this, context);
        ad = new MvNativeHandler(getUnitId());
        // The view exists before AdEvents is built because AdEvents takes it.
        view = new TextView(context);
        final AdEvents events = new AdEvents(this, index, priority, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.onClicked();
            }
        });
        ad.setListener(events);
        ad.load();
    }

    @Override
    public void markLoaded() {
        // Title and call to action are joined by one space; a title "Puzzle" and action "Install"
        // give "Puzzle Install".
        view.setText(ad.getTitle() + " " + ad.getCallToAction());
    }
}

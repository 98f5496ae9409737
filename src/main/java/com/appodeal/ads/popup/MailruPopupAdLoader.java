/*
 * Overrides only load: it stores the context, asks the network for a new view for the unit id,
 * registers that view through listen with the index and priority, and loads it.
 */
package com.appodeal.ads.popup;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.MrecAd;
import com.appodeal.ads.networks.MailruNetwork;

/** myTarget's MREC view. */
public class MailruPopupAdLoader extends MrecAd {

    public MailruPopupAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        listen(((MailruNetwork) network).newView(context, getUnitId()), index, priority).load();
    }
}

// Stand-in for the nexage MRAID library (org.nexage.sourcekit): the layout an MRAID ad draws in; it fails on empty markup.
package org.nexage.sourcekit.mraid;

import android.content.Context;

import standin.StandInView;

public class MRAIDView extends StandInView {
    public MRAIDView(Context context, String html) {
        super(context, html);
    }
}

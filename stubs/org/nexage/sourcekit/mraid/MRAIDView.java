// Stand-in for the nexage MRAID library's MRAIDView (outside code): the layout an MRAID ad draws in.
package org.nexage.sourcekit.mraid;

import android.content.Context;
import android.widget.RelativeLayout;

public class MRAIDView extends RelativeLayout {

    public MRAIDView(Context context) {
        super(context);
    }
}

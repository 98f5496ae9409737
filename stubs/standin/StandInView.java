// Stand-in helper shared by the outside ad SDK stand-ins (no SDK of its own): an ad view for an id; a click reports clicked.
package standin;

import android.content.Context;
import android.widget.RelativeLayout;

public class StandInView extends RelativeLayout {
    private final StandInAd ad;

    public StandInView(Context context, String id) {
        super(context);
        ad = new StandInAd(id) {
            @Override
            protected void onLoad() {
                StandInView.this.onLoad();
            }
        };
        setOnClickListener(v -> ad.listener.onClicked());
    }

    public void setListener(AdListener listener) {
        ad.setListener(listener);
    }

    public void load() {
        ad.load();
    }

    protected void onLoad() {
    }
}

// Stand-in helper shared by the outside ad SDK stand-ins (no SDK of its own): a full-screen ad for an id.
package standin;

public class StandInAd {
    protected final String id;
    protected AdListener listener = new AdListener() {};

    protected StandInAd(String id) {
        this.id = id;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.load(id, listener, this::onLoad);
    }

    public void show() {
        StandIn.show(listener);
    }

    /** Sets what a loaded ad holds. */
    protected void onLoad() {
    }
}

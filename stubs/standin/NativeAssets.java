// Stand-in helper shared by the outside ad SDK stand-ins (no SDK of its own): a native ad and the assets served with it.
package standin;

public class NativeAssets extends StandInAd {
    private String title, text, callToAction, iconUrl, imageUrl;

    protected NativeAssets(String id) {
        super(id);
    }

    @Override
    protected void onLoad() {
        title = StandIn.served("title");
        text = StandIn.served("text");
        callToAction = StandIn.served("cta");
        iconUrl = StandIn.served("icon");
        imageUrl = StandIn.served("image");
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

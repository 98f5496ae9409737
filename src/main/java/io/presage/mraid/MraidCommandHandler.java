/*
 * Dispatches one JSON message from a creative. A message that is not a JSON object is dropped.
 * Otherwise its method field picks a container action, an activity finish, a URL or browser web
 * view action on the controller, or, for any other value, passes the raw message on as an
 * MraidEvent.
 */
package io.presage.mraid;

import io.presage.mraid.browser.BrowserViewProperties;
import io.presage.mraid.browser.MraidController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the commands a creative posts as {"method":...}; any other message goes to its ad's listeners.
 */
public final class MraidCommandHandler {
    public void handle(MraidController controller, String message) {
        JSONObject json;
        try {
            json = new JSONObject(message);
        } catch (JSONException e) {
            return;
        }
        MraidContainer container = controller.getContainer();
        // A missing method reads as the empty string and so takes the default branch.
        switch (json.optString("method")) {
            case "showCloseButton": container.showCloseButton(); break;
            case "hideCloseButton": container.hideCloseButton(); break;
            case "showNextAd": container.showNextAd(); break;
            case "close": controller.getActivity().finish(); break;
            case "openUrl": controller.openUrl(json.optString("url")); break;
            case "createWebView": controller.createWebView(properties(json)); break;
            case "updateWebView": controller.updateWebView(properties(json)); break;
            case "closeWebView": controller.closeWebView(json.optString("name")); break;
            // The original text, not the parsed object, is passed on.
            default: new MraidMessageHandler(controller.getAd()).handleMessage(message);
        }
    }

    /**
     * Fields missing from the message fall back to empty strings and zero sizes.
     */
    private static BrowserViewProperties properties(JSONObject json) {
        BrowserViewProperties properties = new BrowserViewProperties();
        properties.setName(json.optString("name"));
        properties.setUrl(json.optString("url"));
        properties.setTag(json.optString("tag"));
        properties.setWidth(json.optInt("width"));
        properties.setHeight(json.optInt("height"));
        // Margins default to -1 when absent, while width and height default to 0.
        properties.setLeftMargin(json.optInt("left", -1));
        properties.setTopMargin(json.optInt("top", -1));
        return properties;
    }
}

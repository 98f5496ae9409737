// Stand-in helper shared by the outside ad SDK stand-ins (no SDK of its own): loads and shows answer on later main-looper turns.
package standin;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class StandIn {
    /**
     * What the stand-in SDKs serve with each ad, as their servers would; set by the app or a test.
     * Keys: title, text, cta, icon, image (native), html (markup), video (media URL), impression, click.
     */
    public static JSONObject served = new JSONObject();

    private StandIn() {
    }

    public static String served(String key) {
        return served.optString(key, null);
    }

    /** Loaded (after onLoad) when the id or markup is given, failed when it is empty. */
    public static void load(String id, AdListener listener, Runnable onLoad) {
        post(() -> {
            if (id == null || id.isEmpty()) {
                listener.onFailed();
            } else {
                onLoad.run();
                listener.onLoaded();
            }
        });
    }

    /** A full-screen show: shown, played to the end, closed. */
    public static void show(AdListener listener) {
        post(listener::onShown);
        post(listener::onFinished);
        post(listener::onClosed);
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

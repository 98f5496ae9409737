// Stand-in for the nexage VAST library's Utils (outside code).
package org.nexage.sourcekit.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Utils {
    /** Opens url in a browser, then runs onDone. */
    public static void openBrowser(Activity activity, String url, Runnable onDone) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (RuntimeException e) {
            VASTLog.d("VAST", "no browser for " + url);
        }
        onDone.run();
    }
}

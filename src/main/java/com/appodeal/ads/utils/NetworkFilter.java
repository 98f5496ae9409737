/*
 * Prunes the two entry queues of a request in place.
 */
package com.appodeal.ads.utils;

import com.appodeal.ads.AdPlacement;
import com.appodeal.ads.AdapterFactory;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/** Drops the entries of the named built-in renderers (e.g. "mraid", "vast") that are not registered. */
public class NetworkFilter {

    public static void filter(AdapterFactory factory, AdPlacement request, String... statuses) {
        List<String> names = Arrays.asList(statuses);
        // Both the shown list and the precache list are pruned.
        for (List<JSONObject> queue : Arrays.asList(request.ads, request.precache)) {
            for (Iterator<JSONObject> it = queue.iterator(); it.hasNext(); ) {
                String status = it.next().optString("status");
                // Removed only when the status is among the named ones and has no registered
                // network. With "mraid" and "vast" named and only mraid registered, "vast" entries
                // go; other statuses stay, and naming nothing removes nothing.
                if (names.contains(status) && factory.getNetwork(status) == null) {
                    // Removing through the iterator keeps the loop valid.
                    it.remove();
                }
            }
        }
    }
}

/*
 * Holds the state of one native placement: the single request it owns, the ad count of its last
 * load, and lists of wrapper instance ids that let the controller handle show, click and finish
 * only once per ad. Ownership is checked by object identity against that request, and the
 * placement counts as debug only when it is named "debug_native".
 */
package com.appodeal.ads;

import android.support.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdPlacement extends AdPlacement {

    public int adCount;
    NativeAdRequest request;

    /**
     * ArrayList lookups are linear, which stays cheap because each placement records only the
     * instances it has shown, clicked or finished.
     */
    ArrayList<Integer> shownIds = new ArrayList<>();
    ArrayList<Integer> clickedIds = new ArrayList<>();
    ArrayList<Integer> finishedIds = new ArrayList<>();

    public NativeAdPlacement(String name) {
        this.name = name;
    }

    @Override
    boolean isOwnerOf(@Nullable Ad ad) {
        // Identity, not equals, decides ownership, so only the exact request object stored here
        // matches.
        return ad != null && request != null && request == ad;
    }

    @Override
    boolean isDebug() {
        return name.equals("debug_native");
    }

    @Override
    Ad getOwner() {
        return request;
    }

    @Override
    void release() {
        if (request != null) {
            request.destroy();
        }
        request = null;
    }

    void buildRequestInfo() {
        try {
            typeInfo = new JSONObject();
            if (Native.nativeAdType == Native.NativeAdType.Auto) {
                typeInfo.put("type", "auto");
            } else if (Native.nativeAdType == Native.NativeAdType.Video) {
                typeInfo.put("type", "video");
            } else if (Native.nativeAdType == Native.NativeAdType.NoVideo) {
                typeInfo.put("type", "static");
            } else {
                // For any other type, typeInfo is left as an empty JSON object rather than the
                // previous value.
                return;
            }
        } catch (JSONException e) {
            Appodeal.logException(e);
        }
    }
}

/*
 * Checks the request info the Vast adapter builds from ad settings. With both id and ecpm it
 * returns one entry that names display manager vast, version 2.0, the id, and the ecpm parsed from
 * the string "2.5" to the number 2.5, the same for interstitial and rewarded video. Without either
 * the id or the ecpm it returns an empty array.
 */
package com.meldezo.vast;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VastTest {
    @Test
    public void requestInfoFromIdAndEcpmOrEmpty() throws Exception {
        Vast vast = new Vast();
        JSONObject settings = new JSONObject().put("id", "ad1").put("ecpm", "2.5");
        JSONArray expected = new JSONArray().put(new JSONObject().put("displaymanager", "vast")
                .put("displaymanager_ver", "2.0").put("appodeal", new JSONObject().put("id", "ad1").put("ecpm", 2.5)));
        assertEquals(expected.toString(), vast.getInterstitialRequestInfo(settings).toString());
        assertEquals(expected.toString(), vast.getRewardedVideoRequestInfo(settings).toString());
        assertEquals("[]", vast.getInterstitialRequestInfo(new JSONObject().put("id", "ad1")).toString());
        assertEquals("[]", vast.getRewardedVideoRequestInfo(new JSONObject().put("ecpm", 1)).toString());
    }
}

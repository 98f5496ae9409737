/*
 * Fires a tracking URL at the BidServer under three statuses and records the success flag each
 * call reports. The loop waits for each result before it changes the status, so the results line
 * up with 200, 204 and 500 in order.
 */
package com.meldezo.sdk.utils;

import static org.junit.Assert.assertEquals;

import com.meldezo.sdk.MeldeZoTest;
import com.meldezo.server.BidServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpToolsTest {
    @Test
    public void successOnlyOn200And204() throws Exception {
        BidServer server = new BidServer();
        List<Boolean> results = new ArrayList<>();
        for (int status : new int[]{200, 204, 500}) {
            // The expected count is one more than the results so far: 1, then 2, then 3.
            int expected = results.size() + 1;
            server.setTrackingStatus(status);
            HttpTools.fireUrl(server.url("t"), results::add);
            MeldeZoTest.await(() -> results.size() == expected);
        }
        server.stop();
        assertEquals(Arrays.asList(true, true, false), results);
    }
}

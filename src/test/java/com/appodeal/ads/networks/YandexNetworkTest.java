/*
 * Checks that version strings compare numerically part by part, so "2.10" counts as at least 2.4.
 */
package com.appodeal.ads.networks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class YandexNetworkTest {

    @Test
    public void metricaVersionsCompareByPart() {
        assertTrue(YandexNetwork.isAtLeast("2.10", 2, 4));
        assertTrue(YandexNetwork.isAtLeast("2.4.1", 2, 4));
        assertFalse(YandexNetwork.isAtLeast("2.3", 2, 4));
    }
}

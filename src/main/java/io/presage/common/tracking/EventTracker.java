/*
 * Reports ad events as GET requests that carry the event type and the ad id as query parameters.
 * The URL is built on the calling thread and only the request runs on the background scheduler, so
 * a later change to serverUrl does not alter events already queued.
 */
package io.presage.common.tracking;

import android.net.Uri;

import io.presage.async.Schedulers;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends each event as a GET to the ad's tracking URL, or to the tracking server when the ad has none.
 */
public final class EventTracker {
    public static final EventTracker INSTANCE = new EventTracker();
    /** Base URL of the tracking server; events of ads without a tracking URL are dropped while it is null. */
    public static volatile String serverUrl;

    private EventTracker() {
    }

    public static void track(AdTrackerEvent event) {
        String base = event.getAd().getTrackingUrl().isEmpty() ? serverUrl : event.getAd().getTrackingUrl();
        if (base == null) {
            return;
        }
        // For event "shown" and ad id "42", this appends event=shown and ad_id=42 as encoded query
        // parameters to the chosen base.
        final String url = Uri.parse(base).buildUpon().appendQueryParameter("event", event.getType())
                .appendQueryParameter("ad_id", event.getAd().getId()).build().toString();
        Schedulers.getBackgroundScheduler().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // Asking for the status is what sends the request and waits for the answer;
                    // the response body is never read.
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception ignored) {
                    // A lost event is not retried.
                }
            }
        });
    }
}

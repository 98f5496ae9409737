/*
 * Sends a fire-and-forget HTTP GET to a URL and reports whether it succeeded. fireUrl checks the
 * URL and then starts a GetUrlTask on the shared AsyncTask thread pool. The task's doInBackground
 * makes the request and turns the response code into a boolean. onPostExecute hands that boolean
 * to the TrackingListener on the main thread. When the URL is empty, or the task cannot be
 * started, the listener is never called.
 */
package com.meldezo.sdk.utils;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTools {

    public static void fireUrl(@Nullable String url, @NonNull TrackingListener trackingListener) {
        if (!TextUtils.isEmpty(url)) {
            GetUrlTask task = new GetUrlTask(trackingListener);
            try {
                // The thread pool executor lets several tracking calls run in parallel instead of
                // queuing behind the serial default executor. If starting the task throws, the
                // exception is only logged.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            } catch (Exception e) {
                Log.d("MeldeZo", "", e);
            }
        } else {
            // A null or empty url creates no task, so the caller gets no onComplete callback.
            Log.d("MeldeZo", "Url is null or empty");
        }
    }
    public interface TrackingListener {
        void onComplete(boolean success);
    }

    private static class GetUrlTask extends AsyncTask<String, Void, Boolean> {

        private final TrackingListener trackingListener;

        GetUrlTask(@NonNull TrackingListener trackingListener) {
            this.trackingListener = trackingListener;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            String urlStr = params[0];
            HttpURLConnection connection = null;
            try {
                Log.d("MeldeZo", "connection to URL:" + urlStr);
                URL url = new URL(urlStr);

                // This static setter changes redirect handling for every HttpURLConnection in the
                // process, not only this one.
                HttpURLConnection.setFollowRedirects(true);
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(5000);
                connection.setRequestProperty("Connection", "close");
                connection.setRequestMethod("GET");
                // getResponseCode sends the request. A timeout or I/O error here jumps to the
                // catch block, and the task returns false.
                int responseCode = connection.getResponseCode();
                Log.d("MeldeZo", "response code:" + responseCode + ", for URL:" + urlStr);
                // Only 200 and 204 count as a successful tracking call
                return responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NO_CONTENT;
            } catch (Exception e) {
                Log.d("MeldeZo", urlStr, e);
            } finally {
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Exception ignored) {
                    }
                }
            }
            // Reached only through the catch block.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // result is never null, because doInBackground returns only true or false.
            trackingListener.onComplete(result);
        }
    }
}

/*
 * Posts ad request info as JSON to a server off the main thread and returns the parsed result on
 * the main thread. doInBackground sends the first array as a UTF-8 body. On HTTP 200 it builds a
 * Response from the headers and the JSON body read by readURLConnectionResponse. onPostExecute
 * then hands that Response, or null after any failure, to the RequestListener.
 */
package com.meldezo.sdk;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONObject;

class Request extends AsyncTask<JSONArray, Void, Response> {

    private final String meldeZoUrl;
    private final RequestListener listener;

    Request(@Nullable String meldeZoUrl, @NonNull RequestListener listener) {
        this.meldeZoUrl = meldeZoUrl;
        this.listener = listener;
    }

    /**
     * Reads the body line by line, rejoins the lines with newlines and parses the result as one
     * JSON object. It returns null if reading or parsing throws, for example on an empty or
     * non-JSON body.
     */
    private JSONObject readURLConnectionResponse(InputStream responseInputStream) {
        BufferedReader bufferedReader = null;
        JSONObject resultJsonObject = null;
        try {
            StringBuilder buffer = new StringBuilder(responseInputStream.available());
            String responseTextLine;
            bufferedReader = new BufferedReader(new InputStreamReader(responseInputStream));
            while ((responseTextLine = bufferedReader.readLine()) != null) {
                buffer.append(responseTextLine).append('\n');
            }
            // Drops the newline appended after the last line, so a two-line body "a" and "b"
            // becomes "a\nb" and not "a\nb\n".
            if (buffer.length() > 0) buffer.setLength(buffer.length() - 1);
            String response = buffer.toString();
            resultJsonObject = new JSONObject(response);
        } catch (Exception e) {
            Log.e("MeldeZo-Request", "", e);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    Log.e("MeldeZo-Request", "", e);
                }
            }
        }
        return resultJsonObject;
    }

    @Override
    protected Response doInBackground(JSONArray... requestInfo) {
        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;
        try {
            connection = (HttpURLConnection) new URL(meldeZoUrl).openConnection();
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestMethod("POST");
            // Both timeouts are 5000 ms, so a slow or unreachable server makes the call throw, and
            // the task ends with null instead of waiting indefinitely.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            outputStream = new DataOutputStream(connection.getOutputStream());
            // Only the first array passed to execute is sent; any further arguments are ignored.
            byte[] data = requestInfo[0].toString().getBytes(Charset.forName("UTF-8"));
            outputStream.write(data);
            // Any status other than 200, like any caught exception, falls through to the null
            // return below.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return new Response(connection.getHeaderFields(), readURLConnectionResponse(connection.getInputStream()));
            }
        } catch (Exception e) {
            Log.e("MeldeZo", "", e);
        } finally {
            try {
                if (connection != null) connection.disconnect();
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Response result) {
        super.onPostExecute(result);
        listener.onCompleted(result);
    }

    interface RequestListener {
        void onCompleted(@Nullable Response response);
    }
}

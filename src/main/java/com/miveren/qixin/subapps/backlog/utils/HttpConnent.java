/*
 * Posts a JSON body to the backlog server as UTF-8 and parses the reply as one JSON object. Every
 * failure, whether I/O, a status other than 200 or an unparsable reply, comes back to the caller
 * as a BacklogException.
 */
package com.miveren.qixin.subapps.backlog.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** The backlog server's connection: a JSON body posted, a JSON object back. */
public final class HttpConnent {

    /**
     * The default time-out in seconds, which is the starting value of CONNECTION_TIME_OUT_SECONDS.
     */
    public static int CONNECTION_TIME_OUT_SECONDS_PART1 = 20;
    /** The longer time-out of attachments, data transfer and submission. */
    public static int CONNECTION_TIME_OUT_SECONDS_PART2 = 60;
    /**
     * Mutable and read again on each post, so switching it to PART2 (60) affects every later
     * request until it is set back.
     */
    public static int CONNECTION_TIME_OUT_SECONDS = CONNECTION_TIME_OUT_SECONDS_PART1;

    private HttpConnent() {
    }

    public static JSONObject post(String url, JSONObject body) throws BacklogException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The setting is in seconds and the connection wants milliseconds, so 20 becomes
            // 20000. The same value is used for both connecting and reading.
            connection.setConnectTimeout(CONNECTION_TIME_OUT_SECONDS * 1000);
            connection.setReadTimeout(CONNECTION_TIME_OUT_SECONDS * 1000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than exactly 200 fails, 201 and 204 included, with a message such
            // as "HTTP 500".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new BacklogException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Copies the reply in chunks of at most 4096 bytes until read stops returning
                // bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            // The reply must be a JSON object; an array or an empty body throws JSONException,
            // which becomes a BacklogException.
            return new JSONObject(bytes.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            // String.valueOf turns a null exception message into the text "null".
            throw new BacklogException(String.valueOf(e.getMessage()));
        }
    }
}

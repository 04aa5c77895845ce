/*
 * Sends every SDK server call as a form POST on its own new thread and hands the outcome back on
 * the main thread. It does this through a handler bound to the main looper. Callers supply only
 * the URL, the already signed body and the callback. The singleton keeps no per-request state, and
 * exactly one of onSuccess or onFail runs for each call.
 */
package com.u8.control;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests to the SDK server: params is a form string "k=v&k=v", sent off the main thread. The
 * answer comes back on the main looper: statusCode 200 gives its content, anything else the whole
 * body (or the error).
 */
public class ControlModel {
    private static ControlModel instance;
    /**
     * Bound to the main looper when it is built, so callbacks run on the UI thread whichever
     * thread created the singleton.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ControlModel getInstance() {
        if (instance == null) {
            instance = new ControlModel();
        }
        return instance;
    }

    /**
     * Login takes the same POST path with no separate handling.
     */
    public void toLogin(String url, String params, RequestCallback callback) {
        getRequest(url, params, callback);
    }

    public void getRequest(final String url, final String params, final RequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                boolean success = false;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // Enabling output makes HttpURLConnection send a POST with params as the
                    // request body.
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(params.getBytes("UTF-8"));
                    out.close();
                    // Codes of 400 and above are read from the error stream, so a JSON refusal
                    // such as a 403 sign error still reaches onFail with its text.
                    InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    in.close();
                    body = bytes.toString("UTF-8");
                    JSONObject answer = new JSONObject(body);
                    // Only statusCode 200 counts: {"statusCode":200,"content":"x"} gives
                    // onSuccess("x"), while any other code passes the whole body to onFail.
                    if (answer.optInt("statusCode") == 200) {
                        body = answer.optString("content");
                        success = true;
                    }
                } catch (Exception e) {
                    // Network, stream and JSON parse errors all end here, and the exception text
                    // becomes the onFail message.
                    body = e.toString();
                }
                Log.e("hz", url + " -> " + body);
                // Copied into finals so the posted runnable can capture them.
                final String result = body;
                final boolean ok = success;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result);
                        }
                    }
                });
            }
        }).start();
    }
}

/*
 * Runs each added HttpSetting as a JSON POST. The listener's start or ready hook fires on the
 * caller's thread, send runs on the single worker, and the outcome becomes a Runnable posted to
 * the main looper. A 200 reply holding a JSON object goes to onEnd. Any other status, an I/O
 * failure or a runtime error becomes an HttpError for onError, shown first as a toast when the
 * setting asks for it.
 */
package com.weltetia.jdsdk.network.toolbox;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests over HTTP on one background thread, so they reach the server in the order they
 * were added; the listener gets the reply on the main thread.
 */
public class HttpGroup {

    /**
     * A daemon thread, so queued requests never keep the process alive; having one thread also
     * means a slow request delays every later one.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "http-group");
        thread.setDaemon(true);
        return thread;
    });

    public void add(HttpSetting setting) {
        // Runs synchronously before queuing, so an OnCommonListener can still change the setting's
        // params in onReady and the change is sent.
        if (setting.listener instanceof OnAllListener) {
            ((OnAllListener) setting.listener).onStart();
        } else if (setting.listener instanceof OnCommonListener) {
            ((OnCommonListener) setting.listener).onReady(setting);
        }
        worker.execute(() -> {
            Runnable result;
            try {
                HttpResponse response = send(setting);
                // Only 200 counts as success: a 201 or 204 also goes to onError, as "HTTP 201"
                // unless the body has a resultMsg.
                if (response.code != HttpURLConnection.HTTP_OK) {
                    String msg = response.json.optString("resultMsg");
                    result = error(setting, new HttpError(TextUtils.isEmpty(msg) ? "HTTP " + response.code : msg, response));
                } else {
                    result = () -> setting.listener.onEnd(response);
                }
            } catch (IOException e) {
                // Code -1 with an empty object marks a request that never got an HTTP status.
                result = error(setting, new HttpError("No answer from the cart server (" + e.getMessage() + ")", new HttpResponse(-1, JDJSON.parseObject("{}"))));
            } catch (RuntimeException e) {
                // No host set, or a reply that is not a JSON object.
                result = error(setting, new HttpError(e.getMessage(), new HttpResponse(-1, JDJSON.parseObject("{}"))));
            }
            // A new Handler per request is enough because it only posts to the main looper, so
            // listeners and toasts always run on the main thread.
            new Handler(Looper.getMainLooper()).post(result);
        });
    }

    private static Runnable error(HttpSetting setting, HttpError error) {
        return () -> {
            if (setting.notifyUser) {
                ToastUtils.shortToast(error.getMessage());
            }
            setting.listener.onError(error);
        };
    }

    private static HttpResponse send(HttpSetting setting) throws IOException {
        if (setting.host == null) {
            throw new IllegalStateException("cart.host is not set");
        }
        URL url = new URL("http://" + setting.host + "/client.action?functionId=" + setting.functionId);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(JSON.toJSONString(setting.params, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            String body = "";
            // Statuses of 400 and above are read from the error stream, which can be null when
            // there is no body.
            try (InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                if (in != null) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            JDJSONObject json = parse(body);
            // A non-JSON body is tolerated for other statuses, which then carry an empty object,
            // but is an error for a 200.
            if (json == null && code == HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("the cart server's reply is not a JSON object");
            }
            return new HttpResponse(code, json != null ? json : JDJSON.parseObject("{}"));
        } finally {
            // Runs on every path, including timeouts thrown after 5 s to connect or 15 s to read.
            conn.disconnect();
        }
    }

    private static JDJSONObject parse(String text) {
        try {
            // Returns null instead of throwing, so send decides what an unparseable body means.
            return JDJSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The request's params, as a JSON object. */
    public static class HttpSettingParams {
        JSONObject params = new JSONObject();
    }

    public interface OnEndListener {
        void onEnd(HttpResponse response);

        void onError(HttpError error);
    }

    public interface OnAllListener extends OnEndListener {
        void onStart();

        void onProgress(int max, int progress);
    }

    public interface OnCommonListener extends OnEndListener {
        void onReady(HttpSettingParams params);
    }
}

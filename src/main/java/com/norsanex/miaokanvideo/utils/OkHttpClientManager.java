/*
 * Builds GET or form POST requests and runs them asynchronously on one static client. The enqueue
 * callback runs on an OkHttp worker thread. There parse chooses raw text or Gson from the
 * callback's getType. The result or the IOException is then posted through a main-looper Handler,
 * so the app's callback methods run on the UI thread.
 */
package com.norsanex.miaokanvideo.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain HTTP calls of the screens over one shared OkHttpClient. The reply body reaches the callback
 * on the main thread: parsed with Gson into the callback's type, or as the raw text when the
 * callback is raw or typed Object or String. A network failure, an HTTP error status or a body
 * that does not parse goes to onError.
 */
public class OkHttpClientManager {
    private static final long TIMEOUT = 10;

    /**
     * One client serves every call, so all calls share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .build();
    private static final Gson gson = new Gson();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static <T> void get(String url, OKHttpCallback<T> callback) {
        // An invalid URL makes Request.Builder throw on the caller's thread, before anything is
        // enqueued.
        Request request = new Request.Builder().url(url).get().build();
        enqueue(request, callback);
    }

    /** Posts the params as a form body. */
    public static <T> void post(String url, Map<String, String> params, OKHttpCallback<T> callback) {
        FormBody.Builder body = new FormBody.Builder();
        // Fields are added in the map's iteration order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        enqueue(request, callback);
    }

    private static <T> void enqueue(Request request, final OKHttpCallback<T> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, and a null body is simply not
                // closed.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an IOException here, so it shares the catch
                        // below with read and parse failures.
                        throw new IOException("HTTP " + response.code() + " for " + call.request().url());
                    }
                    // The whole body is read into memory as one string before parsing.
                    String text = body == null ? "" : body.string();
                    deliverResponse(callback, parse(text, callback.getType()));
                } catch (IOException e) {
                    deliverError(callback, e);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String text, Type type) throws IOException {
        // A null, Object or String type skips Gson, so a String callback gets the reply text
        // unchanged even when it is JSON.
        if (type == null || type == Object.class || type == String.class) {
            return (T) text;
        }
        try {
            return gson.fromJson(text, type);
        } catch (JsonParseException e) {
            // Gson's unchecked parse errors are wrapped as IOException so that enqueue reports
            // them through onError.
            throw new IOException("Cannot read the reply as " + type, e);
        }
    }

    private static <T> void deliverResponse(final OKHttpCallback<T> callback, final T result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result);
            }
        });
    }

    private static void deliverError(final OKHttpCallback<?> callback, final IOException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }
}

// Stand-in for the ansen HTTP library (com.ansen.http.net). Here it downloads the app update: the
// file at a URL is fetched with OkHttp and written to the given path, and the ProgressUIListener
// hears on the main thread when it starts, how far it has got, and when it is done. A failed
// download is logged and the partial file deleted; the listener gets no finish call then.
package com.ansen.http.net;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import io.github.lizhangqu.coreprogress.ProgressUIListener;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp file downloads with progress reported on the main thread.
 */
public class HTTPCaller {

    private static final String TAG = "HTTPCaller";
    /** Least time between two progress reports, in milliseconds. */
    private static final long PROGRESS_INTERVAL = 100;

    private static HTTPCaller sInstance;

    private final OkHttpClient mClient;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private HTTPCaller() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized HTTPCaller getInstance() {
        if (sInstance == null) {
            sInstance = new HTTPCaller();
        }
        return sInstance;
    }

    /**
     * Downloads url into saveFilePath in the background. header holds extra request headers and
     * may be null.
     */
    public void downloadFile(final String url, final String saveFilePath, Headers header,
                             final ProgressUIListener listener) {
        Request.Builder builder = new Request.Builder().url(url);
        if (header != null) {
            builder.headers(header);
        }
        mClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "download failed: " + url, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(saveFilePath);
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    writeBody(response.body(), file, listener);
                } catch (IOException e) {
                    Log.e(TAG, "download failed: " + url, e);
                    file.delete();
                } finally {
                    response.close();
                }
            }
        });
    }

    private void writeBody(ResponseBody body, File file, final ProgressUIListener listener) throws IOException {
        final long total = body.contentLength();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onUIProgressStart(total);
            }
        });
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long start = SystemClock.elapsedRealtime();
        long lastReport = 0;
        long done = 0;
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport >= PROGRESS_INTERVAL) {
                    lastReport = now;
                    postProgress(listener, done, total, now - start);
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        postProgress(listener, done, total, SystemClock.elapsedRealtime() - start);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onUIProgressFinish();
            }
        });
    }

    private void postProgress(final ProgressUIListener listener, final long done, final long total, long elapsed) {
        final float percent = total > 0 ? (float) done / total : -1f;
        final float speed = done * 1000f / Math.max(1, elapsed);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onUIProgressChanged(done, total, percent, speed);
            }
        });
    }
}

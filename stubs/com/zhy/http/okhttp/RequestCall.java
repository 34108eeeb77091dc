// Stand-in for com.zhy's okhttputils (not served by any registry): runs one request on okhttp3's dispatcher and
// calls back on the main thread: onBefore, then onResponse (2xx) or onError, then onAfter.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final StringCallback callback) {
        // Unlike okhttputils, whose execute calls onBefore at once on the calling thread, this
        // stub posts it to the main thread, so it runs after execute returns.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request, 0);
                OkHttpUtils.CLIENT.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        finish(callback, call, null, e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String body = response.body().string();
                            finish(callback, call, body, response.isSuccessful() ? null : new IOException("HTTP " + response.code()));
                        } finally {
                            response.close();
                        }
                    }
                });
            }
        });
    }

    private static void finish(final StringCallback callback, final Call call, final String body, final Exception error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onResponse(body, 0);
                } else {
                    callback.onError(call, error, 0);
                }
                callback.onAfter(0);
            }
        });
    }
}

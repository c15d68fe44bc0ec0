// Stand-in for okhttputils' request call (com.zhy.http.okhttp): runs the okhttp3 request on
// okhttp's worker threads and hands the outcome to the callback on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    /** The request id handed to the callbacks (the callers set none). */
    private static final int ID = 0;

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * There is only the asynchronous form here; the library's RequestCall also has a synchronous
     * execute(), per-call timeouts and cancel.
     */
    public void execute(final StringCallback callback) {
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendError(callback, call,
                                new IOException("HTTP " + response.code() + " for " + request.url()));
                        return;
                    }
                    final String body = response.body().string();
                    OkHttpUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body, ID);
                        }
                    });
                } catch (IOException e) {
                    sendError(callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void sendError(final StringCallback callback, final Call call, final Exception e) {
        OkHttpUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, ID);
            }
        });
    }
}

// Stand-in for the okhttputils library (com.zhy.http.okhttp.OkHttpUtils), which no registry serves:
// a thin layer over okhttp3 that sends the request for real and calls back on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static volatile OkHttpClient client;
    private static volatile Handler mainHandler;

    /** Uses this client for all later requests. */
    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** A form POST (application/x-www-form-urlencoded). */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** The client given to initClient, or a default one. */
    public static OkHttpClient getOkHttpClient() {
        if (client == null) {
            synchronized (OkHttpUtils.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
            }
        }
        return client;
    }

    /** Runs the callback code on the main thread. */
    public static void runOnMain(Runnable r) {
        if (mainHandler == null) {
            synchronized (OkHttpUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        mainHandler.post(r);
    }
}

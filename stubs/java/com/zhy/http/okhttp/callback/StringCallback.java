// Stand-in for okhttputils' StringCallback (com.zhy.http.okhttp.callback): receives the response
// body as text, or the failure; both are called on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * Only the two abstract callbacks exist here; the library's Callback also has onBefore, onAfter
 * and inProgress.
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}

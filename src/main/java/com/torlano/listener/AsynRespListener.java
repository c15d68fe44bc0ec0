/*
 * Callback given an asynchronous request's returned values in an int-keyed SparseArray.
 */
package com.torlano.listener;

import android.util.SparseArray;

/**
 * 接受异步网络请求后的返回数据
 */
public interface AsynRespListener {
    public void onAsynResp(SparseArray<Object> returnValues);
}

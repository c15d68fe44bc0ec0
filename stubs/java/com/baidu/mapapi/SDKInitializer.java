// Stand-in for the Baidu map SDK's initializer (com.baidu.mapapi.SDKInitializer). The map renderer
// is not available; this plain stand-in accepts the call so that the map screen runs.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /**
     * Does nothing here; Baidu's loads the map engine.
     */
    public static void initialize(Context context) {
    }
}

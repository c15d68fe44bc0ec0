// Stand-in for the Baidu map SDK's map view (com.baidu.mapapi.map.MapView). The map renderer is not
// available: a plain View that draws no map; its BaiduMap accepts the calls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty here; Baidu's MapView needs these life-cycle calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}

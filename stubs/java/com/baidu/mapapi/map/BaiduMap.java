// Stand-in for the Baidu map SDK's map controller (com.baidu.mapapi.map.BaiduMap): keeps what it is
// told (map status, overlays) for a map that is not drawn.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private boolean myLocationEnabled;
    private final List<MapStatusUpdate> statusUpdates = new ArrayList<MapStatusUpdate>();
    private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMapStatus(MapStatusUpdate update) {
        statusUpdates.add(update);
    }

    /**
     * Only recorded, and void here; Baidu's draws it and returns an Overlay.
     */
    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }
}

// Stand-in for the Baidu map SDK's map status change (com.baidu.mapapi.map.MapStatusUpdate): a holder
// of a zoom level or a centre point, made by MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    final Float zoom;
    final LatLng center;

    MapStatusUpdate(Float zoom, LatLng center) {
        this.zoom = zoom;
        this.center = center;
    }
}

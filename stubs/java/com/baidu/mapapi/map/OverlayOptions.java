// Stand-in for the Baidu map SDK's overlay description base class (com.baidu.mapapi.map.OverlayOptions).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}

// Stand-in for the Baidu map SDK's Overlay (not served here): something drawn on a BaiduMap, removable.
package com.baidu.mapapi.map;

public abstract class Overlay {

    BaiduMap map;

    Overlay() {
    }

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map = null;
        }
    }
}

// Stand-in for the Baidu map SDK's Circle (not served here): a circle overlay that keeps its options.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Circle extends Overlay {

    final CircleOptions options;

    Circle(CircleOptions options) {
        this.options = options;
    }

    public void setCenter(LatLng center) {
        options.center = center;
    }
}

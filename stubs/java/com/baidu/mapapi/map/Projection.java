// Stand-in for the Baidu map SDK's Projection (not served here): maps a coordinate to a point of the map view.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/** Linear around the camera's centre, which is the view's centre: 256 * 2^zoom pixels per 360 degrees. */
public final class Projection {

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        MapStatus status = map.getMapStatus();
        double pixelsPerDegree = 256 * Math.pow(2, status.zoom) / 360;
        double x = map.mapView.getWidth() / 2.0 + (latLng.longitude - status.target.longitude) * pixelsPerDegree;
        double y = map.mapView.getHeight() / 2.0 - (latLng.latitude - status.target.latitude) * pixelsPerDegree;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }
}

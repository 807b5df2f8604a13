// Stand-in for the Baidu map SDK's Polygon (not served here): a polygon overlay that keeps its options.
package com.baidu.mapapi.map;

public final class Polygon extends Overlay {

    final PolygonOptions options;

    Polygon(PolygonOptions options) {
        this.options = options;
    }
}

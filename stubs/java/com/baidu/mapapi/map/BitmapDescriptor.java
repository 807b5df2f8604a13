// Stand-in for the Baidu map SDK's BitmapDescriptor (not served here): a marker icon, kept as its drawable resource.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}

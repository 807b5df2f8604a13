// Stand-in for the Baidu map SDK's Marker (not served here): a marker overlay that keeps its options.
package com.baidu.mapapi.map;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    final MarkerOptions options;
    Animation animation;

    Marker(MarkerOptions options) {
        this.options = options;
    }

    public void setPosition(LatLng position) {
        options.position = position;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void startAnimation() {
        // Nothing is rendered, so the animation has nothing to play on.
    }
}

// Stand-in for the Baidu map SDK's ScaleAnimation (not served here): a marker scaling, kept as its scale steps.
package com.baidu.mapapi.animation;

public class ScaleAnimation extends Animation {

    final float[] scales;

    public ScaleAnimation(float... scales) {
        this.scales = scales;
    }
}

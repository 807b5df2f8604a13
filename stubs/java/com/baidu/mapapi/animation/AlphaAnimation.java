// Stand-in for the Baidu map SDK's AlphaAnimation (not served here): a marker fade, kept as its alpha steps.
package com.baidu.mapapi.animation;

public class AlphaAnimation extends Animation {

    final float[] alphas;

    public AlphaAnimation(float... alphas) {
        this.alphas = alphas;
    }
}

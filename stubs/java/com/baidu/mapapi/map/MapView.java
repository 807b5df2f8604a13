// Stand-in for the Baidu map SDK's MapView (not served here; the real one renders natively): a plain view holding a BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Draws no map; its BaiduMap keeps what the code puts on it and reports loaded once laid out. */
public class MapView extends FrameLayout {

    private final BaiduMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFF2EFE9);
        map = new BaiduMap(this);
    }

    public final BaiduMap getMap() {
        return map;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(map::onLoaded);
    }

    public void onResume() {
        // Nothing is rendered, so nothing pauses or resumes.
    }

    public void onPause() {
        // Nothing is rendered, so nothing pauses or resumes.
    }

    public void onDestroy() {
        map.clear();
    }

    public void showZoomControls(boolean show) {
        // No built-in controls are drawn.
    }

    public void showScaleControl(boolean show) {
        // No built-in controls are drawn.
    }
}

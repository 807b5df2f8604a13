// Stand-in for the Baidu map SDK's BaiduMap (not served here; the real one renders natively): keeps the overlays, camera and map type the code sets.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera (centre, zoom) starts over Beijing at zoom 12 and stays within zoom 4..21; updates
 * apply at once, animated or not. Screen positions use a flat scale of 256 * 2^zoom pixels per
 * 360 degrees around the centre (see Projection).
 */
public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private static final float MIN_ZOOM = 4;
    private static final float MAX_ZOOM = 21;

    final MapView mapView;
    final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12);
    private int mapType = MAP_TYPE_NORMAL;
    private OnMapLoadedCallback onMapLoadedCallback;
    private boolean loaded;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public final Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public final void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
    }

    public final MapStatus getMapStatus() {
        return mapStatus;
    }

    public final void setMapStatus(MapStatusUpdate update) {
        LatLng target = mapStatus.target;
        float zoom = mapStatus.zoom;
        if (update.bounds != null) {
            LatLng ne = update.bounds.northeast;
            LatLng sw = update.bounds.southwest;
            target = new LatLng((ne.latitude + sw.latitude) / 2, (ne.longitude + sw.longitude) / 2);
            zoom = zoomToFit(ne.latitude - sw.latitude, ne.longitude - sw.longitude, zoom);
        }
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom + update.zoomBy));
        mapStatus = new MapStatus(target, zoom);
    }

    public final void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public final float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public final float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public final void setMapType(int type) {
        mapType = type;
    }

    public final int getMapType() {
        return mapType;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final Projection getProjection() {
        return new Projection(this);
    }

    /** Called once, after the map view is first attached and laid out; posted at once if that has happened. */
    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        onMapLoadedCallback = callback;
        if (loaded && callback != null) {
            mapView.post(callback::onMapLoaded);
        }
    }

    void onLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (onMapLoadedCallback != null) {
            onMapLoadedCallback.onMapLoaded();
        }
    }

    /** The largest zoom at which the span fits the view; the current zoom before layout. */
    private float zoomToFit(double latSpan, double lngSpan, float current) {
        int width = mapView.getWidth();
        int height = mapView.getHeight();
        double pixelsPerDegree = Double.MAX_VALUE;
        if (lngSpan > 0) {
            pixelsPerDegree = width / lngSpan;
        }
        if (latSpan > 0) {
            pixelsPerDegree = Math.min(pixelsPerDegree, height / latSpan);
        }
        if (width == 0 || height == 0 || pixelsPerDegree == Double.MAX_VALUE) {
            return current;
        }
        return (float) Math.floor(Math.log(pixelsPerDegree * 360 / 256) / Math.log(2));
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}

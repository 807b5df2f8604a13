/*
 * Replays a recorded track of FootstepsBean points on a Baidu map, drawing one footprint marker
 * per visited step. mIndex is the number of steps that should be shown, and markers holds the
 * drawn ones in step order, so markers.size() is the count on screen. updateToIndex adds one step
 * during playback; after a jump, syncMarkers adds or removes markers until the count matches
 * mIndex. The updating flag marks a bulk add or remove, and the listener hears each step change
 * and the end of each bulk pass. Start and end icons, fit-to-bounds on map load and recentring on
 * off-screen points finish the view.
 */
package com.fennovel.hddparent.tools.helper;

import android.graphics.Point;
import android.util.Log;

import androidx.annotation.DrawableRes;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.entity.FootstepsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * <p>描述：用于管理地图轨迹回放
 */
public class MarkerToMapHelper {

    /**
     * True only while addMarkersUpTo or removeMarkersDownTo is running.
     */
    public boolean updating = false;

    public IOnAddMarkerListener addMarkerListener;


    public List<FootstepsBean> footsteps;

    public List<Marker> markers;

    /**
     * Count of steps to show, 1-based: step n is footsteps.get(n - 1), and 0 means none.
     */
    public int mIndex;

    public BitmapDescriptor stepIcon;

    public BaiduMap baiduMap;

    public MapView mMapView;

    public MarkerToMapHelper(MapView mapView) {
        mMapView = mapView;
        init();
    }

    public final synchronized void addMarkersUpTo() {

        Log.d("MarkerToMapHelper", String.format(Locale.CHINA, "onDragMarkerBefore: index: %02d, size:%02d", mIndex, markers.size()));

        updating = true;
        // Draws the steps from markers.size() up to mIndex - 1; with 3 markers and mIndex 6 it
        // adds footsteps 3, 4 and 5, and each addMarker appends so the list stays in step order.
        for (int i = markers.size(); i < mIndex; ++i) {
            FootstepsBean bean = footsteps.get(i);
            LatLng point = new LatLng(bean.getLat(), bean.getLng());


            addMarker(point);

            if (addMarkerListener != null) {

                addMarkerListener.onStepChanged();

            }
        }

        Log.d("MarkerToMapHelper", String.format(Locale.CHINA, "onDragMarkerAfter: index: %02d size:%02d", mIndex, markers.size()));

        updating = false;

        if (addMarkerListener != null) {

            addMarkerListener.onAddFinished();

        }

    }

    public void clearMarkers() {
        // BaiduMap.clear removes every overlay, start and end icons included, not only the
        // footprints.
        baiduMap.clear();

        if (markers == null) {

            markers = new ArrayList<>();

        } else {

            markers.clear();

        }

    }

    public synchronized void syncMarkers() {

        updating = false;

        // Equal counts take the remove branch, where offset is 0, so nothing is removed but
        // onRemoveFinished still fires.
        if (mIndex > markers.size()) {

            addMarkersUpTo();

        } else {

            removeMarkersDownTo();

        }

    }

    public final synchronized void removeMarkersDownTo() {

        Log.d("MarkerToMapHelper", String.format(Locale.CHINA, "removeMarkerBefore: index: %02d size:%02d", mIndex, markers.size()));

        updating = true;

        // Example: 8 markers with mIndex 5 gives offset 3, removing steps 8, 7 and 6.
        int offset = markers.size() - mIndex;

        // Reversing puts the newest markers first so the iterator trims from the end of the track;
        // the second reverse restores step order.
        Collections.reverse(markers);

        int i = 0;
        Iterator<Marker> iterator = markers.iterator();
        // Each pass removes the marker from the map, then drops it from the list through the
        // iterator.
        while (iterator.hasNext() && i < offset) {

            Marker removedMarker = iterator.next();

            removedMarker.remove();

            iterator.remove();

            i++;

            if (addMarkerListener != null) {

                addMarkerListener.onStepChanged();

            }

        }

        Log.d("MarkerToMapHelper", String.format(Locale.CHINA, "removeMarkerAfter: index: %02d size:%02d", mIndex, markers.size()));

        Collections.reverse(markers);

        updating = false;

        if (addMarkerListener != null) {
            addMarkerListener.onRemoveFinished();
        }

    }

    public final void zoomToFit() {

        if (mMapView != null) {

            // Bounds cover every footstep; with none the camera is left as it is.
            int size = footsteps.size();

            if (size > 0) {

                LatLngBounds.Builder builder = new LatLngBounds.Builder();

                for (FootstepsBean bean : footsteps) {

                    LatLng point = new LatLng(bean.getLat(), bean.getLng());

                    builder.include(point);

                }

                LatLngBounds latLng = builder.build();

                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngBounds(latLng);

                baiduMap.animateMapStatus(msu);

            }

        }

    }


    /**
     * 设置集合改变
     *
     * @param footsteps
     */
    public void setFootsteps(List<FootstepsBean> footsteps) {
        //覆盖之前的所有的数据
        if (footsteps != null) {

            // A copy, so later changes to the caller's list do not reach the replay; a null
            // argument empties the current list instead.
            this.footsteps = new ArrayList<>(footsteps);

        } else {
            this.footsteps.clear();
        }

        // Clears only the list; markers already drawn stay on the map until clearMarkers.
        markers.clear();
    }

    /**
     * 显示路线
     *
     * @param start 起点
     * @param end   终点
     */
    public void showRoute(FootstepsBean start, FootstepsBean end) {

        LatLng startPoint = new LatLng(start.getLat(), start.getLng());
        LatLng endPoint = new LatLng(end.getLat(), end.getLng());

        addIconMarker(startPoint, R.drawable.icon_map_start);

        addIconMarker(endPoint, R.drawable.icon_map_end);

        // Centres on the start point at zoom level 15.
        MapStatusUpdate center = MapStatusUpdateFactory.newLatLngZoom(startPoint, 15);

        baiduMap.animateMapStatus(center);
    }

    public void addIconMarker(LatLng point, @DrawableRes int resId) {
        BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(resId);

        MarkerOptions options = new MarkerOptions()
                .position(point)
                .icon(startIcon);

        baiduMap.addOverlay(options);
    }


    /**
     * 给添加的图钉
     *
     * @param index 更换为index
     */
    public synchronized void updateToIndex(int index) {

        // An index equal to footsteps.size() is accepted and shows the last step.
        if (index > footsteps.size()) {

            return;

        }

        // mIndex is updated even during a bulk pass, so a later syncMarkers still sees the latest
        // target.
        mIndex = index;

        Log.d("MarkerToMapHelper", String.format(Locale.CHINA, "updateMarkerBefore: index: %02d size:%02d", mIndex, markers.size()));

        // While a bulk add or remove runs, this step is not drawn here.
        if (!updating) {

            // 1-based: index 1 draws footsteps.get(0).
            FootstepsBean step = footsteps.get(index - 1);

            LatLng point = new LatLng(step.getLat(), step.getLng());

            addMarker(point);

            moveMapTo(point);

        }

        Log.d("MarkerToMapHelper", String.format(Locale.CHINA, "updateMarkerAfter: index: %02d size:%02d", mIndex, markers.size()));

    }

    public final synchronized void addMarker(LatLng point) {

        MarkerOptions options = new MarkerOptions().position(point).icon(stepIcon);

        options.yOffset(-4);
        options.zIndex(1);
        // Kept as a Marker so removeMarkersDownTo can take it off the map one at a time.
        Marker marker = (Marker) baiduMap.addOverlay(options);

        markers.add(marker);

    }

    /**
     * 移动地图并居中
     *
     * @param point
     */
    public final void moveMapTo(LatLng point) {

        Projection projection = baiduMap.getProjection();

        if (projection != null) {

            Point screenLocation = projection.toScreenLocation(point);

            // Pans only when the new point is off screen, so the camera holds still while the
            // track stays visible.
            if (isOutOfBounds(screenLocation)) {

                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));

            }

        }

    }

    public final void init() {

        baiduMap = mMapView.getMap();

        // zoomToFit runs once the map has loaded, using whatever footsteps are set by then.
        baiduMap.setOnMapLoadedCallback(this::zoomToFit);

        footsteps = new ArrayList<>();

        markers = new ArrayList<>();

        mIndex = 0;

        stepIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_foot_step);

    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setOnAddMarkerListener(IOnAddMarkerListener listener) {

        addMarkerListener = listener;

    }

    public final boolean isOutOfBounds(Point point) {

        // Points exactly on an edge count as inside; x equal to the view width is not out of
        // bounds.
        return point.x < 0 || point.y < 0 || point.x > mMapView.getWidth() || point.y > mMapView.getHeight();

    }

    //region iface IOnAddMarkerListener

    public interface IOnAddMarkerListener {

        void onAddFinished();

        void onRemoveFinished();

        void onStepChanged();
    }

    //endregion
}

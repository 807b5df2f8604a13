package com.fennovel.hddparent.pages.main.mine.security.school.fence;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.entity.FenceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one fence passed by intent on a Baidu map, either as a circle or as a polygon.
 */
public class SchoolFenceActivity extends BaseActivity<SchoolFencePresenter> implements ISchoolFenceView {

    @BindView(R.id.mv_school_fence_map)
    public MapView mvSchoolFenceMap;

    @BindView(R.id.tv_school_fences_name)
    public AppCompatTextView tvSchoolFencesName;

    @BindView(R.id.tv_school_fences_radius)
    public AppCompatTextView tvSchoolFencesRadius;

    @BindView(R.id.tv_school_fences_address)
    public AppCompatTextView tvSchoolFencesAddress;

    public BaiduMap baiduMap;

    public Overlay circleOverlay;

    public Overlay polygonOverlay;

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_school_fences;
    }

    @Override
    public SchoolFencePresenter createPresenter() {
        return new SchoolFencePresenter();
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.activity_school_fences_title);

        titleBar.setBackgroundResource(R.color.white);
    }

    @Override
    public void setListener() { }

    @Override
    public void initView(Bundle savedInstanceState) {
        baiduMap = mvSchoolFenceMap.getMap();

        mvSchoolFenceMap.showZoomControls(false);

        mvSchoolFenceMap.showScaleControl(false);

        // Without the extra, nothing is drawn and the text fields stay empty.
        FenceBean fenceBean = getIntent().getParcelableExtra("com.fennovel.hddparent.schoolFence");

        if (null != fenceBean) {
            // Any type other than "circle" is drawn as a polygon.
            if (TextUtils.equals(fenceBean.getType(), "circle")) {
                tvSchoolFencesRadius.setText(getString(R.string.adapter_school_fence_radius, fenceBean.getRadius()));

                drawCircle(fenceBean.getScale(),
                        fenceBean.getLatitude(),
                        fenceBean.getLongitude(),
                        Integer.parseInt(fenceBean.getRadius()));
            } else {
                drawPolygon(fenceBean.getScale(), fenceBean.getPoint());
            }

            tvSchoolFencesName.setText(fenceBean.getGeozoneName());

            tvSchoolFencesAddress.setText(fenceBean.getAddress());
        }
    }

    @Override
    public void processLogic(Bundle savedInstanceState) { }

    /**
     * Replaces any previous circle and centres the map on it at the given zoom level.
     */
    public void drawCircle(int scale, double latitude, double longitude, int radius) {
        if (null != circleOverlay) {
            circleOverlay.remove();
        }

        LatLng latLng = new LatLng(latitude, longitude);

        CircleOptions circleOptions = new CircleOptions().center(latLng).
                stroke(new Stroke(2, ContextCompat.getColor(this, R.color.theme_color))).
                fillColor(ContextCompat.getColor(this, R.color.circle_shape_color)).
                radius(radius);

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));

        circleOverlay = baiduMap.addOverlay(circleOptions);

        // Centre first, then zoom, so the final zoom comes from the fence scale.
        baiduMap.setMapStatus(mapStatusUpdate);

        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(scale));
    }

    /**
     * Draws the polygon and frames its points, then applies the fence scale as the zoom.
     */
    public void drawPolygon(int scale, List<FenceBean.PointBean> pointList) {
        List<LatLng> pointLngLatList = new ArrayList<>();

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (FenceBean.PointBean pointBean : pointList) {
            LatLng latLng = new LatLng(pointBean.getLatitude(), pointBean.getLongitude());

            // Repeated points are left out of the bounds but still kept in the outline, so the
            // polygon shape stays as sent.
            if (!pointLngLatList.contains(latLng)) {
                builder.include(latLng);
            }

            pointLngLatList.add(latLng);
        }

        if (null != polygonOverlay) { polygonOverlay.remove(); }

        PolygonOptions polygonOptions = new PolygonOptions().points(pointLngLatList).
                stroke(new Stroke(2, ContextCompat.getColor(this, R.color.theme_color))).
                fillColor(ContextCompat.getColor(this, R.color.circle_shape_color));

        polygonOverlay = baiduMap.addOverlay(polygonOptions);

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());

        // The fit-to-bounds zoom is then replaced by the zoom from the fence scale, so only the
        // centre of the bounds is kept.
        baiduMap.setMapStatus(mapStatusUpdate);

        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(scale));
    }

    @Override
    public void onDestroy() {
        // MapView needs its lifecycle forwarded by hand; pause, resume and destroy must all be
        // passed on (before the base class clears the bound views).
        mvSchoolFenceMap.onDestroy();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        mvSchoolFenceMap.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        mvSchoolFenceMap.onResume();
    }
}

/*
 * Shows an SOS alert on a Baidu map. processLogic reads an SOSBean parcelable from the launching
 * intent, centres the map on its coordinates, stacks a pulsing circle, a point and a marker there,
 * and fills the date and address text views. showSosMarkers uses baiduMap and yOffset, so initView
 * must have set both before processLogic runs. The MapView's resume, pause and destroy calls are
 * forwarded from the activity's own lifecycle callbacks.
 */
package com.fennovel.hddparent.pages.main.alarm.safety;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.baidu.mapapi.animation.AlphaAnimation;
import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.AnimationSet;
import com.baidu.mapapi.animation.ScaleAnimation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.base.BasePresenter;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.entity.SOSBean;
import com.fennovel.hddparent.tools.utils.ViewUtil;

public class SosActivity extends BaseActivity {
    @BindView(R.id.mv_sos_map)
    public MapView mvSosMap;
    @BindView(R.id.tv_sos_date)
    public AppCompatTextView tvSosDate;
    @BindView(R.id.tv_sos_address)
    public AppCompatTextView tvSosAddress;
    @BindView(R.id.cl_sos_bottom_view)
    public ConstraintLayout clSosBottomView;
    @BindView(R.id.tv_sos_center_view)
    public AppCompatTextView tvSosCenterView;
    /**
     * Map controller taken from mvSosMap in initView; it stays null until initView runs.
     */
    public BaiduMap baiduMap;
    /**
     * Half of the second value that ViewUtil.getDrawableSize returns for the point icon, in the
     * same units; the pin marker is shifted by its negative.
     */
    public int yOffset;

    /**
     * 获取当前布局的ResId
     *
     * @return 布局ID
     */
    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_sos;
    }

    /**
     * 设置SatusBar文字颜色
     *
     * @return true:黑色文字；false：白色文字
     */
    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    /**
     * 获取StatusBar颜色
     *
     * @return 颜色列表中colors色值
     */
    @Override
    public int getStatusBarColor() {
        return R.color.white;
    }

    /**
     * 设置ActionBar样式
     *
     * @return 顶部栏类型
     */
    @Override
    public TopBarType getTopBarType() {
        return TopBarType.TitleBar;
    }

    /**
     * 初始化TitleBar
     *
     * @param titleBar 标题栏
     */
    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(getResources().getString(R.string.main_sos_tv_title_text));
        titleBar.setBackgroundResource(R.color.white);
    }

    /**
     * 初始化View
     *
     * @param savedInstanceState 保存的状态
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // Example: if getDrawableSize returns {30, 40}, then yOffset is 40 / 2 = 20, and the pin
        // is added with yOffset(-20).
        yOffset = ViewUtil.getDrawableSize(getResources(), R.drawable.icon_point)[1] / 2;
        mvSosMap.showZoomControls(false);
        this.baiduMap = mvSosMap.getMap();
        // Turns off the overlooking (tilt) gesture.
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
    }

    /**
     * 数据处理
     *
     * @param savedInstanceState 保存的状态
     */
    @Override
    public void processLogic(Bundle savedInstanceState) {
        // Without this extra, or when it is null, the map keeps its default view and both text
        // views keep their layout text.
        SOSBean bean = getIntent().getParcelableExtra("com.fennovel.hddparent.sos");
        if (bean != null) {
            showSosMarkers(bean.getLat(), bean.getLng());
            tvSosDate.setText(bean.getPushTime());
            tvSosAddress.setText(bean.getAddress());
        }
    }

    /**
     * 设置监听
     */
    @Override
    public void setListener() {

    }

    /**
     * 创建当前界面的P层
     *
     * @return 当前界面的P层
     */
    @Override
    public BasePresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    /**
     * 给标记添加无限循环的缩放和渐隐动画
     */
    public final void startPulseAnimation(Marker mMarker) {
        // Both animations last 2000 ms, use RESTART and a repeat count of -1, so each cycle jumps
        // back to a tiny, opaque circle and grows out to full size while fading.
        AnimationSet animationSet = new AnimationSet();
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.02f, 1);
        scaleAnimation.setDuration(2000);
        scaleAnimation.setRepeatMode(Animation.RepeatMode.RESTART);
        scaleAnimation.setRepeatCount(-1);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setRepeatMode(Animation.RepeatMode.RESTART);
        alphaAnimation.setRepeatCount(-1);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        // Only the one marker passed in is animated.
        mMarker.setAnimation(animationSet);
        mMarker.startAnimation();

    }

    /**
     * 清空地图并在指定坐标显示圆圈、圆点和标记
     */
    public final void showSosMarkers(double latitude, double longitude) {
        LatLng coord = new LatLng(latitude, longitude);
        // Clears earlier overlays first, so calling this again replaces the markers instead of
        // stacking a second set.
        baiduMap.clear();
        // coord is never null here, so location always takes the newLatLngZoom branch.
        location(coord);
        // The circle and the point are anchored at their centres so both sit exactly on the
        // coordinate; the pin uses its default anchor.
        MarkerOptions circleOptions = new MarkerOptions().position(new LatLng(latitude, longitude))
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.img_circle));
        MarkerOptions pointOptions = new MarkerOptions().position(new LatLng(latitude, longitude))
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_point));
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(latitude, longitude))
                .yOffset(-yOffset)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker));
        // Only the circle's overlay is kept, cast to Marker because it was built from
        // MarkerOptions, so it can receive the pulse animation.
        Marker m = (Marker) mvSosMap.getMap().addOverlay(circleOptions);
        mvSosMap.getMap().addOverlay(pointOptions);
        mvSosMap.getMap().addOverlay(markerOptions);
        startPulseAnimation(m);
    }

    /**
     * 定位到指定位置
     *
     * @param target 目标坐标，可为null
     */
    public final void location(LatLng target) {
        if (target == null) {
            //无坐标时仅缩放地图
            MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(10f);
            mvSosMap.getMap().animateMapStatus(update);

        } else {
            // Zooms two levels below the map's maximum. Example: a maximum of 21 gives zoom 19.
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(target, baiduMap.getMaxZoomLevel() - 2);
            mvSosMap.getMap().animateMapStatus(update);
        }
    }
    /*
     *Activity执行onDestroy时执行mvSosMap.onDestroy()，实现地图生命周期管理
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mvSosMap.onDestroy();
    }

    /*
     *Activity执行onResume时执行mvSosMap.onResume ()，实现地图生命周期管理
     */
    @Override
    public void onResume() {
        super.onResume();
        mvSosMap.onResume();
    }

    /*
     *Activity执行onPause时执行mvSosMap.onPause ()，实现地图生命周期管理
     */
    @Override
    public void onPause() {
        super.onPause();
        mvSosMap.onPause();
    }
}

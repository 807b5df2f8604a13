/*
 * Shows one tracked device on a Baidu map, with an accuracy circle, a centre dot and a raised pin.
 * It also fills status, battery, location-type, address, time and name views, and offers refresh,
 * navigation and phone-call actions. LocationPresenter does the fetching and pushes results back
 * through the ILocationView callbacks. The fragment keeps imei and token from Hawk, and
 * latitude/longitude from the last showLocation, as state shared by those callbacks and the click
 * handlers. initView binds the map, prepares the location client and asks for an immediate fix.
 * onVisible and onInvisible resume and pause the map and start and stop polling, and onDestroy
 * releases everything.
 */
package com.fennovel.hddparent.pages.main.location;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.fennovel.common.base.BaseFragment;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.pages.dialog.LoadingDialog;
import com.fennovel.hddparent.pages.dialog.NavigationDialog;
import com.fennovel.hddparent.pages.dialog.PermissionDialog;
import com.fennovel.hddparent.pages.dialog.PhoneListDialog;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.dialog.WarningDialog;
import com.fennovel.hddparent.pages.entity.LocationBean;
import com.fennovel.hddparent.pages.entity.PhoneListBean;
import com.fennovel.hddparent.pages.main.location.footprint.FootprintActivity;
import com.fennovel.hddparent.tools.Information;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.observer.change.ISwitchDeviceObserver;
import com.fennovel.hddparent.tools.observer.change.SwitchDevice;
import com.fennovel.hddparent.tools.utils.CoordinateUtil;
import com.fennovel.hddparent.tools.utils.DateUtil;
import com.fennovel.hddparent.tools.utils.MapUtil;
import com.fennovel.hddparent.tools.utils.MathUtil;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.fennovel.hddparent.tools.utils.ViewUtil;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 定位
 */
public class LocationFragment extends BaseFragment<LocationPresenter> implements ILocationView, ISwitchDeviceObserver {
    @BindView(R.id.iv_location_signal_img)
    public AppCompatImageView ivLocationSignalImg;
    @BindView(R.id.tv_location_type)
    public AppCompatTextView tvLocationType;
    @BindView(R.id.iv_location_signal_address)
    public AppCompatImageView ivLocationSignalAddress;
    @BindView(R.id.tv_location_address)
    public AppCompatTextView tvLocationAddress;
    @BindView(R.id.ibtn_footsteps_refresh_icon)
    public AppCompatImageButton ibtnFootstepsRefreshIcon;
    @BindView(R.id.v_location_dividing_line)
    public View vLocationDividingLine;
    @BindView(R.id.tv_location_footprint)
    public AppCompatTextView tvLocationFootprint;
    @BindView(R.id.mv_location_map)
    public TextureMapView mvLocationMap;
    @BindView(R.id.ctv_location_layer)
    public AppCompatCheckedTextView ctvLocationLayer;
    @BindView(R.id.cv_location_layer)
    public CardView cvLocationLayer;
    @BindView(R.id.ibtn_location_zoom_out)
    public AppCompatImageButton ibtnLocationZoomOut;
    @BindView(R.id.ibtn_location_zoom_in)
    public AppCompatImageButton ibtnLocationZoomIn;
    @BindView(R.id.cv_location_zoom)
    public CardView cvLocationZoom;
    @BindView(R.id.iv_location_call)
    public AppCompatImageButton ivLocationCall;
    @BindView(R.id.cv_location_function)
    public CardView cvLocationFunction;
    @BindView(R.id.rl_location_warning)
    public RelativeLayout rlLocationWarning;
    @BindView(R.id.tv_location_status)
    public AppCompatTextView tvLocationStatus;
    @BindView(R.id.iv_location_battery_img)
    public AppCompatImageView ivLocationBatteryImg;
    @BindView(R.id.tv_location_battery)
    public AppCompatTextView tvLocationBattery;
    @BindView(R.id.tv_location_time)
    public AppCompatTextView tvLocationTime;
    @BindView(R.id.tv_location_navigation)
    public AppCompatTextView tvLocationNavigation;
    @BindView(R.id.tv_location_refresh_location)
    public AppCompatTextView tvLocationRefreshLocation;
    @BindView(R.id.tv_location_name)
    public AppCompatTextView tvLocationName;
    /**
     * Raw coordinates copied from the last non-null LocationBean. They keep the default 0.0 until
     * one arrives, which is what the navigation button checks for, and moveToLatLng converts them
     * for the external apps.
     */
    public double latitude;
    public double longitude;
    /**
     * imei is re-read from Hawk in initView, onVisible and onSwitchDevice. token is read only
     * once, in initView, and then reused for every presenter call.
     */
    public String imei;
    public String token;


    /**
     * Obtained from mvLocationMap in initView. Every click handler and drawing method relies on
     * it, so none of them may run before initView.
     */
    public BaiduMap map;
    /**
     * 圆心小点的偏移
     */
    public int yOffset;
    /**
     * 精确度圆圈
     */
    public Circle accuracyCircle;
    /**
     * 小蓝点
     */
    public Marker point;
    /**
     * 偏移的大头针
     */
    public Marker offsetMarker;
    /**
     * Set in onAttach and used for every dialog, drawable and animation. It stays set after the
     * fragment detaches.
     */
    public Context mContext;
    /**
     * Holds the permission-request subscriptions. It is cleared in onDestroyView so a pending
     * result cannot reach a destroyed view.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Built on first use by showDisconnectDialog and reused after that. onDestroy dismisses it and
     * sets it back to null.
     */
    public BaseDialog disconnectDialog;


    public View.OnClickListener onClickListener = v -> {

        switch (v.getId()) {
            // 卫星
            case R.id.ctv_location_layer:
                // The toggle runs before isChecked is read, so the new checked state picks the map
                // type: checked gives satellite, unchecked gives normal.
                ctvLocationLayer.toggle();
                map.setMapType(ctvLocationLayer.isChecked() ?
                        BaiduMap.MAP_TYPE_SATELLITE : BaiduMap.MAP_TYPE_NORMAL);
                break;
            // 放大
            case R.id.ibtn_location_zoom_in:
                // An exact float comparison against the map's own limit. At the limit the handler
                // only shows a toast and skips the animation.
                if (map.getMapStatus().zoom == map.getMaxZoomLevel()) {
                    ToastUtil.showShort(getResources().getString(R.string.fragment_location_map_large_level));
                    break;
                }
                map.animateMapStatus(MapStatusUpdateFactory.zoomIn());
                break;
            // 缩小
            case R.id.ibtn_location_zoom_out:
                if (map.getMapStatus().zoom == map.getMinZoomLevel()) {
                    ToastUtil.showShort(getResources().getString(R.string.fragment_location_map_small_level));
                    break;
                }
                map.animateMapStatus(MapStatusUpdateFactory.zoomOut());
                break;
            default:
                break;
        }
    };

    @Override
    public int getRootLayoutResID() {
        return R.layout.fragment_location;
    }

    @Override
    public LocationPresenter createPresenter() {
        return new LocationPresenter();
    }


    @Override
    public void initView(Bundle savedInstanceState) {


        // Registers for device-switch callbacks (onSwitchDevice). The matching removeObserver is
        // in onDestroy, and leaving it out would keep this fragment referenced after destruction.
        SwitchDevice.get().addObserver(this);
        map = mvLocationMap.getMap();

        // 设置小蓝点头像的y轴偏移量
        yOffset = ViewUtil.getDrawableSize(mContext.getResources(), R.drawable.icon_point)[1] / 2;
        // 设置不显示地图上的放大缩小按钮
        mvLocationMap.showZoomControls(false);

        // 禁止翻转
        map.getUiSettings().setOverlookingGesturesEnabled(false);

        // 设置一个缩放级别
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(map.getMinZoomLevel() + 1);
        // Starts the view one level above the minimum zoom until the first fix recentres it in
        // drawLocationOnMap.
        map.animateMapStatus(u);

        // 隐藏比例尺
        mvLocationMap.showScaleControl(false);
        // 获取imei号
        imei = Hawk.get("imei");
        // Both values come from Hawk storage. If the key is absent they are whatever Hawk returns,
        // and they are passed on to the presenter unchecked.
        token = Hawk.get("token");
        // 初始化定位客户端
        mPresenter.initLocationClient(mContext);
        //立即定位
        mPresenter.sendImmediateLocation(token, imei);

    }

    /**
     * Wires the buttons. The call, navigation and refresh paths each open a dialog or an animation
     * that a later view callback has to close.
     */
    @Override
    public void setListener() {
        // 监听地图切换
        ctvLocationLayer.setOnClickListener(onClickListener);
        // 监听我的足迹
        setOnClick(tvLocationFootprint, v -> ActivityUtils.startActivity(FootprintActivity.class));
        // 监听缩小
        ibtnLocationZoomOut.setOnClickListener(onClickListener);
        // 监听放大
        ibtnLocationZoomIn.setOnClickListener(onClickListener);
        // 电话
        ivLocationCall.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View view) {
                // The WaitingDialog shown here is dismissed either by showPhoneList on success or
                // by showErrorTip on error.
                WaitingDialog.getInstance().show(mContext, null);
                mPresenter.loadPhoneList(token);
            }
        });
        // 异常告警
        setOnClick(rlLocationWarning, v -> showDisconnectDialog());
        // 导航
        setOnClick(tvLocationNavigation, v -> {
            // 检查地址是否合理
            if (MathUtil.isZero(longitude) && MathUtil.isZero(latitude)) {
                // Both coordinates still count as zero before any LocationBean has arrived, so
                // navigation is refused until a first fix exists.
                ToastUtil.showShort(getResources().getString(R.string.fragment_location_can_not_navigation));
                return;
            }
            requestLocationPermission();
        });
        // 强制定位
        setOnClick(ibtnFootstepsRefreshIcon, v -> {
            LoadingDialog.getInstance().showLoading(mContext, getString(R.string.dialog_loading_data));
            // The 500 passed with the refresh icon is the rotation argument. The animation keeps
            // running until hideLoading or showFailure calls clearAnimation.
            ViewUtil.startRotateAnimation(ibtnFootstepsRefreshIcon, 500);
            mPresenter.sendImmediateLocation(token, imei);
        });

    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    /**
     * 在地图上画圈以及标记
     */
    public final void drawLocationOnMap(LatLng latLng, boolean isMove) {
        // 绘制圆圈
        if (accuracyCircle != null) {
            // Each overlay is created on the first call and only moved on later calls, so the map
            // always has at most one circle, one dot and one pin from this method.
            accuracyCircle.setCenter(latLng);
        } else {
            CircleOptions options = new CircleOptions()
                    .center(latLng)
                    .fillColor(ContextCompat.getColor(mContext, R.color.location_circle_solid_color))
                    .radius(50);
            // Fixed radius of 50 in the map's circle units. It does not change with any accuracy
            // value in the data.
            accuracyCircle = (Circle) map.addOverlay(options);
        }
        // 绘制小蓝点icon
        if (point != null) {
            point.setPosition(latLng);
        } else {
            MarkerOptions option = new MarkerOptions()
                    .position(latLng)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_point));
            // Anchored at its centre (0.5, 0.5), so the dot sits exactly on the coordinate.
            point = (Marker) map.addOverlay(option);
        }

        // 自定义偏移量大头针
        if (offsetMarker != null) {
            offsetMarker.setPosition(latLng);
        } else {
            MarkerOptions offset = new MarkerOptions()
                    .position(latLng)
                    .yOffset(-yOffset)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker));
            // Shifted up by yOffset pixels so the pin is drawn above the dot at the same
            // coordinate instead of covering it.
            offsetMarker = (Marker) map.addOverlay(offset);
        }

        // isMove false recentres the camera at two levels below the maximum zoom (for example 21
        // becomes 19). isMove true leaves the camera where the user put it.
        if (!isMove) {
            // 移动到中心位置
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, map.getMaxZoomLevel() - 2);
            map.animateMapStatus(mapStatusUpdate);
        }
    }

    @Override
    public void setStatus(int status) {
        // Status code 1 shows the warning banner with a gray offline label. Code 2 hides the
        // banner and shows a green online label. Any other value shows the banner with a red
        // arrears label.
        if (status == 1) {
            // The visibility check makes the slide animation play only when the banner really
            // changes state. It does not replay on repeated status updates.
            if (rlLocationWarning.getVisibility() == View.GONE) {
                rlLocationWarning.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.security_select_location_list_in));
                rlLocationWarning.setVisibility(View.VISIBLE);
            }

            tvLocationStatus.setText(R.string.offline);
            tvLocationStatus.setBackgroundResource(R.drawable.main_location_status_bg_gray);
        } else if (status == 2) {
            if (rlLocationWarning.getVisibility() == View.VISIBLE) {
                rlLocationWarning.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.security_select_location_list_out));
                rlLocationWarning.setVisibility(View.GONE);
            }

            tvLocationStatus.setText(R.string.online);
            tvLocationStatus.setBackgroundResource(R.drawable.main_location_status_bg_green);
        } else {
            if (rlLocationWarning.getVisibility() == View.GONE) {
                rlLocationWarning.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.security_select_location_list_in));
                rlLocationWarning.setVisibility(View.VISIBLE);
            }

            tvLocationStatus.setText(R.string.arrears);
            tvLocationStatus.setBackgroundResource(R.drawable.main_location_status_bg_red);
        }
    }

    @Override
    public void hideLoading() {
        // Undoes the refresh button's spinner and loading dialog. showFailure repeats the same two
        // steps and adds a toast.
        ibtnFootstepsRefreshIcon.clearAnimation();
        LoadingDialog.getInstance().dismiss();
    }

    @Override
    public void showAlert(int type, String address) {
        switch (type) {
            case 1:
                tvLocationType.setText(R.string.fragment_location_tv_location_type_gps);
                break;
            case 2:
                tvLocationType.setText(R.string.fragment_location_tv_location_type_wifi);
                break;
            case 3:
                tvLocationType.setText(R.string.fragment_location_tv_location_type_lbs);
                break;
            default:
                tvLocationType.setText("");
                break;
        }

        Drawable addressIcon = ContextCompat.getDrawable(mContext, R.drawable.icon_position_address);
        // type also sets the signal icon's image level, so 1, 2 and 3 select matching level-list
        // entries. Any other type clears the text while still passing its value as the level.
        ivLocationSignalImg.setImageLevel(type);
        // The address pin icon appears only when an address is present. For a null or empty
        // address the icon is removed.
        ivLocationSignalAddress.setImageDrawable(TextUtils.isEmpty(address) ? null : addressIcon);
        tvLocationAddress.setText(address);
    }

    @Override
    public void showErrorDialog(int level, String value) {
        // Despite the method name, level and value fill the battery icon level and the battery
        // text.
        ivLocationBatteryImg.setImageLevel(level);
        tvLocationBattery.setText(value);
    }

    @Override
    public void showMessage(String name) {
        tvLocationName.setText(name);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Pausing the map and stopping polling here, and doing the reverse in onVisible, keeps
        // network polling limited to when the page is shown.
        mvLocationMap.onPause();
        Log.d("LocationFragment", "onInvisibleToUser: " + mvLocationMap);
        mPresenter.stopLocationPolling();
    }

    /**
     * 请求当前位置
     */
    public final void requestCurrentPosition() {
        // If system location services are off, a tips dialog is shown instead. Its positive button
        // opens the system location-source settings screen, and nothing is requested.
        if (!MapUtil.isLocationEnabled(mContext)) {
            TipsDialog.getInstance().showTipsWithIcon(mContext,
                    R.drawable.img_dialog_tips,
                    getResources().getString(R.string.dialog_navigation_title),
                    getResources().getString(R.string.tips_permission_tips_open_location),
                    (dialog, which) -> dialog.cancel(),
                    (dialog, which) -> {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        dialog.dismiss();
                    });
            return;
        }
        // This loading dialog is closed by moveToLatLng, hideLoading or showFailure, whichever the
        // presenter calls.
        LoadingDialog.getInstance().showLoading(mContext, getResources().getString(R.string.dialog_loading_location_current_position));
        // 开启定位客户端
        mPresenter.startLocationClient();
    }

    /**
     * 请求定位权限
     */
    public final void requestLocationPermission() {
        // requestEachCombined emits a single combined result. granted is true only when both
        // permissions are granted. The rationale flag is set when at least one denial can still be
        // asked about again. The last branch covers denials that can no longer be asked about.
        Disposable subscribe = new RxPermissions(this)
                .requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(permission -> {
                    if (permission.granted) {
                        requestCurrentPosition();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        showPermissionRationale();
                    } else {
                        WarningDialog.getInstance().showWarning(mContext, getResources().getString(R.string.dialog_permission_warning_location));
                    }
                });
        // Kept in disposables so onDestroyView can cancel it if the fragment's view goes away
        // first.
        disposables.add(subscribe);
    }

    /**
     * 展示权限通知
     */
    public final void showPermissionRationale() {
        PermissionDialog.getInstance().showPermission(mContext,
                getResources().getString(R.string.tips_permission_navigation_location),
                (dialog, which) -> dialog.cancel(),
                (dialog, which) -> {
                    // Accepting the rationale runs the whole request again. If the user denies
                    // again with the rationale still allowed, this dialog comes back.
                    requestLocationPermission();
                    dialog.dismiss();
                });
    }

    @Override
    public void onVisible() {
        super.onVisible();
        mvLocationMap.onResume();
        Log.d("LocationFragment", "onVisibleToUser: " + mvLocationMap);
        // imei is re-read on every show, so a device chosen elsewhere is used for polling. The
        // token stays the one read in initView.
        imei = Hawk.get("imei");
        mPresenter.startLocationPolling(imei, token);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    /**
     * 展示离线的对话框
     */
    public final void showDisconnectDialog() {
        // Built once with a single confirm button that dismisses it, and then reused on every
        // later warning-banner tap.
        if (disconnectDialog == null) {
            disconnectDialog = new BaseDialog.Builder(mContext)
                    .setCancelable(true)
                    .setContentView(R.layout.dialog_disconnet)
                    .setOnClickListener(R.id.tv_dialog_disconnect_confirm,
                            (dialog1, which) -> dialog1.dismiss()).create();
        }
        disconnectDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("LocationFragment", "onDestroy: ");
        // The teardown order is: stop observing device switches, destroy the map view, then have
        // the presenter release its location client and stop polling.
        SwitchDevice.get().removeObserver(this);
        if (mvLocationMap != null) {
            mvLocationMap.onDestroy();
        }

        mPresenter.releaseLocationClient();
        mPresenter.stopLocationPolling();
        if (disconnectDialog != null) {
            disconnectDialog.dismiss();
            disconnectDialog = null;
        }

        // These dialogs are singletons shown with this fragment's context. Each one is dismissed
        // here so none stays on screen after the fragment is gone.
        LoadingDialog.getInstance().dismiss();
        NavigationDialog.getInstance().dismiss();
        PermissionDialog.getInstance().dismiss();
        WarningDialog.getInstance().dismiss();
        TipsDialog.getInstance().dismiss();

    }

    @Override
    public void showFailure(int errorNo, String message) {
        ibtnFootstepsRefreshIcon.clearAnimation();
        LoadingDialog.getInstance().dismiss();
        ToastUtil.showShort(message);
    }

    @Override
    public void showLoading() {
        // Returns the panel to a neutral state: the banner is hidden, and the status label is left
        // without text or background until setStatus fills it again.
        if (rlLocationWarning.getVisibility() == View.VISIBLE) {
            rlLocationWarning.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.security_select_location_list_out));
            rlLocationWarning.setVisibility(View.GONE);
        }

        tvLocationStatus.setText("");
        tvLocationStatus.setBackground(null);
    }

    @Override
    public void showErrorTip(int errorNo, String message) {
        // Closes the WaitingDialog opened by the call button, then shows the message as a toast.
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(message);
    }

    @Override
    public void onSwitchDevice() {
        // Picks up the newly selected imei from Hawk and sets the presenter's locationSent flag
        // back to false.
        imei = Hawk.get("imei");
        mPresenter.locationSent = false;
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Gives the presenter the RxLifecycle transformer, so its streams can be tied to this
        // fragment's lifecycle.
        return bindToLifecycle();
    }

    @Override
    public void showToast(String dateTime) {

        // An empty or null time clears the label. Otherwise dateTime has to match yyyy-MM-dd
        // HH:mm:ss, the pattern both conversions use.
        if (TextUtils.isEmpty(dateTime)) {
            tvLocationTime.setText("");
            return;
        }
        String getDate = DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", dateTime);
        String getTime = DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "HH:mm", dateTime);
        String nowDate = DateUtil.formatNow("yyyy-MM-dd");

        // A fix from today shows only HH:mm. A fix from an earlier day shows both the date and
        // HH:mm.
        if (TextUtils.equals(getDate, nowDate)) {
            tvLocationTime.setText(getString(R.string.location_position_time, getTime));
        } else {
            tvLocationTime.setText(getString(R.string.location_position_date,
                    getDate,
                    getTime));
        }
    }

    @Override
    public void showLocation(LocationBean position, boolean isMove) {
        if (position == null) {
            return;
        }

        // The raw coordinates are stored before the Baidu check. Navigation can therefore use a
        // fix even when getBd() is null and nothing is drawn.
        latitude = position.getLatitude();
        longitude = position.getLongitude();


        // Only the Baidu coordinates are drawn on the map. They are also saved in the Information
        // singleton, where other code can read the last drawn position.
        if (position.getBd() != null) {
            LatLng latLng = new LatLng(position.getBd().getLat(),
                    position.getBd().getLng());
            Information.getInfo().setLatLng(latLng);
            drawLocationOnMap(latLng, isMove);
        }
    }


    @Override
    public void moveToLatLng(LatLng latLng) {
        LoadingDialog.getInstance().dismiss();
        // Each case converts the stored raw latitude/longitude into the coordinates its chosen app
        // expects before handing them to MapUtil. An unknown app id does nothing.
        NavigationDialog.getInstance().showNavigationApps(mContext, app -> {
            switch (app.id) {
                case 1:
                    com.amap.api.maps.model.LatLng gaodeGeoPoint = CoordinateUtil.convertFromGps(mContext,
                            new com.amap.api.maps.model.LatLng(latitude, longitude));
                    MapUtil.navigateGoogle(mContext, gaodeGeoPoint.longitude, gaodeGeoPoint.latitude);
                    break;
                case 2:
                    // Case 2 is the only case that converts to Baidu coordinates
                    // (convertFromGpsBaidu). Cases 1, 3 and 4 go through
                    // CoordinateUtil.convertFromGps.
                    LatLng baiDuGeoPoint = MapUtil.convertFromGpsBaidu(new LatLng(latitude, longitude));
                    MapUtil.navigateBaidu(mContext, baiDuGeoPoint.longitude, baiDuGeoPoint.latitude);
                    break;
                case 3:
                    com.amap.api.maps.model.LatLng amapGeoPoint = CoordinateUtil.convertFromGps(mContext,
                            new com.amap.api.maps.model.LatLng(latitude, longitude));
                    MapUtil.navigateGaode(mContext,
                            "hedingding",
                            "",
                            amapGeoPoint.latitude + "",
                            amapGeoPoint.longitude + "",
                            "0",
                            "2");
                    break;
                case 4:
                    com.amap.api.maps.model.LatLng position = CoordinateUtil.convertFromGps(mContext,
                            new com.amap.api.maps.model.LatLng(latitude, longitude));
                    // Case 4 passes the latLng argument as the start point and the converted
                    // device position as the destination.
                    MapUtil.navigateTencent(mContext, latLng.latitude, latLng.longitude, position.latitude, position.longitude);
                    break;
                default:
                    break;
            }
        });


    }

    @Override
    public void showPhoneList(List<PhoneListBean> phoneLists) {
        // Closes the WaitingDialog opened by the call button before the list of numbers appears.
        WaitingDialog.getInstance().dismiss();
        PhoneListDialog.getInstance().showPhoneList(mContext, phoneLists, phone -> {
            // Picking an entry with no number shows a general one-button notice. Its image is set
            // only after show(), because getView is called on the result of show().
            if (TextUtils.isEmpty(phone)) {
                ((AppCompatImageView) new BaseDialog.Builder(mContext)
                        .setContentView(R.layout.dialog_general_single)
                        .setCancelable(false)
                        .setContentView(R.layout.dialog_general_single)
                        .setText(R.id.tv_dialog_general_single_title, getResources().getString(R.string.dialog_tips))
                        .setText(R.id.tv_dialog_general_single_content, getString(R.string.dialog_call_tips))
                        .setText(R.id.tv_dialog_general_single_confirm, getString(R.string.dialog_no_network_know))
                        .setOnClickListener(R.id.tv_dialog_general_single_confirm, (dialog, which) -> dialog.dismiss())
                        .show()
                        .getView(R.id.iv_dialog_general_single_img)).setImageResource(R.drawable.img_dialog_setting);
            } else {
                TipsDialog.getInstance().showTipsWithIcon(mContext, R.drawable.img_dialog_call,
                        getResources().getString(R.string.dialog_title_call),
                        getResources().getString(R.string.dialog_tips_call, phone),
                        (dialog, which) -> dialog.cancel(),
                        (dialog, which) -> {
                            // ACTION_DIAL only opens the dialer with the number filled in, so no
                            // call-phone permission is needed.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + phone);
                            intent.setData(data);
                            startActivity(intent);
                            dialog.dismiss();
                        });

            }
        });
    }

    @Override
    public void onResult(int errorCode, String address, boolean showTip) {
        // A toast appears only when showTip is false. errorCode 0 gives a generic "can not get
        // current position" text. Any other code shows the address string as the message.
        if (!showTip) {
            ToastUtil.showShort(errorCode == 0 ?
                    getResources().getString(R.string.fragment_location_can_not_get_current_position) : address);
        }
    }
}

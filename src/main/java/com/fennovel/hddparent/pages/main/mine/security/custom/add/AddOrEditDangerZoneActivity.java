/*
 * The zone editor works in three steps. initView reads the stored token and imei and the intent's
 * mode, processLogic fetches the child's position or centres on the saved zone, and the
 * presenter's callbacks (showLocation, showAddress, success and error) update the screen. Every
 * map move, seek-bar change or button press goes through moveCenter or onRadiusChanged, and both
 * redraw the single circle overlay from zoneCenter and radius. Saving sends that centre and radius
 * with the map's current zoom cut to an int, and a success closes the activity.
 */
package com.fennovel.hddparent.pages.main.mine.security.custom.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.enums.StatusBarMode;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.entity.SecurityBean;
import com.fennovel.hddparent.pages.main.mine.security.custom.add.select.SelectLocationActivity;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.fennovel.hddparent.view.VerticalSeekBar;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * Adds a danger zone, or edits the one passed in: a circle round the map's centre, placed at the
 * child's position (or the zone's own centre), moved by a place search, sized by the seek bar and
 * the small/large buttons, and saved under the typed name.
 */
public class AddOrEditDangerZoneActivity extends BaseActivity<AddOrEditDangerZonePresenter> implements IAddOrEditDangerZoneView {
    /**
     * Pairs the place-search launch with its result in onActivityResult.
     */
    private static final int REQUEST_SELECT_LOCATION = 1;
    /** Radius range and the buttons' step, in metres. */
    private static final int RADIUS_MIN = 100;
    private static final int RADIUS_MAX = 1000;
    private static final int RADIUS_STEP = 100;
    /**
     * Radius of a new zone; 300 m puts the seek bar at 200.
     */
    private static final int RADIUS_DEFAULT = 300;
    /**
     * Zoom used when the map centres on the child, or on a saved zone with no positive scale.
     */
    private static final float ZOOM = 16;

    @BindView(R.id.iv_add_danger_back)
    public AppCompatImageView ivAddDangerBack;
    @BindView(R.id.tv_add_danger_search)
    public AppCompatTextView tvAddDangerSearch;
    @BindView(R.id.ll_add_danger_zone_title)
    public LinearLayout llAddDangerZoneTitle;
    @BindView(R.id.mv_add_danger_zone_map)
    public MapView mvAddDangerZoneMap;
    @BindView(R.id.v_add_danger_zone_top)
    public View vAddDangerZoneTop;
    @BindView(R.id.edt_add_danger_zone_name)
    public AppCompatEditText edtAddDangerZoneName;
    @BindView(R.id.btn_add_danger_zone_save)
    public AppCompatButton btnAddDangerZoneSave;
    @BindView(R.id.tv_add_danger_zone_address)
    public AppCompatTextView tvAddDangerZoneAddress;
    @BindView(R.id.cl_add_danger_zone_bottom)
    public ConstraintLayout clAddDangerZoneBottom;
    @BindView(R.id.ll_add_danger_zone_range)
    public LinearLayout llAddDangerZoneRange;
    @BindView(R.id.iv_add_danger_zone_img)
    public AppCompatImageView ivAddDangerZoneImg;
    @BindView(R.id.tv_add_danger_zone_range)
    public AppCompatTextView tvAddDangerZoneRange;
    @BindView(R.id.ibtn_add_danger_zone_small)
    public AppCompatImageButton ibtnAddDangerZoneSmall;
    @BindView(R.id.sb_add_danger_zone_progress)
    public VerticalSeekBar sbAddDangerZoneProgress;
    @BindView(R.id.ibtn_add_danger_zone_large)
    public AppCompatImageButton ibtnAddDangerZoneLarge;

    public BaiduMap baiduMap;
    /**
     * The one circle on the map; drawCircle removes it before adding the next.
     */
    public Overlay circleOverlay;
    /** False when an existing zone, securityBean, is edited. */
    public boolean isAdd;
    public SecurityBean securityBean;
    /**
     * Set from the bar's progress by onRadiusChanged as progress + 100; in edit mode it first
     * holds the saved radius.
     */
    public int radius = RADIUS_DEFAULT;
    /** Centre of the zone as drawn and saved. */
    private LatLng zoneCenter;
    public String token;
    public String imei;

    @Override
    public AddOrEditDangerZonePresenter createPresenter() {
        return new AddOrEditDangerZonePresenter();
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_add_or_edit_danger_zone;
    }

    @Override
    public TopBarType getTopBarType() {
        return TopBarType.None;
    }

    /** The title row sits under a see-through status bar, below its placeholder v_add_danger_zone_top. */
    @Override
    public StatusBarMode showBarStatus() {
        return StatusBarMode.Screen;
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both are passed to the location, add and update requests.
        token = Hawk.get("token");
        imei = Hawk.get("imei");
        // Without the extra the screen adds a new zone.
        isAdd = getIntent().getBooleanExtra("com.fennovel.hddparent.isAdd", true);
        securityBean = getIntent().getParcelableExtra("com.fennovel.hddparent.securityBean");
        baiduMap = mvAddDangerZoneMap.getMap();
        mvAddDangerZoneMap.showZoomControls(false);
        mvAddDangerZoneMap.showScaleControl(false);
        if (!isAdd) {
            edtAddDangerZoneName.setText(securityBean.getGeozoneName());
            tvAddDangerZoneAddress.setText(securityBean.getAddress());
            // The saved radius arrives as text, and parseInt throws NumberFormatException if it is
            // not a whole number.
            radius = Integer.parseInt(securityBean.getRadius());
        }
        // The seek bar counts from the smallest radius; the radius follows its progress.
        sbAddDangerZoneProgress.setMax(RADIUS_MAX - RADIUS_MIN);
        // setMax comes first so the progress is not held to the bar's previous maximum; for
        // example, radius 300 gives progress 200 of 900.
        sbAddDangerZoneProgress.setProgress(radius - RADIUS_MIN);
        // Reads back the progress the bar accepted, then sets radius, label and the first circle.
        // zoneCenter is still null here, so that circle sits at the map's current target until
        // processLogic moves it.
        onRadiusChanged(sbAddDangerZoneProgress.getProgress());
    }

    @Override
    public void setListener() {
        setOnClick(ivAddDangerBack, o -> onBackPressed());
        setOnClick(tvAddDangerSearch, o -> {
            Intent intent = new Intent(this, SelectLocationActivity.class);
            // The search screen receives the map's current centre.
            intent.putExtra("com.fennovel.hddparent.latlng", baiduMap.getMapStatus().target);
            startActivityForResult(intent, REQUEST_SELECT_LOCATION);
        });
        // One step is 100 on the bar and 100 m of radius: from progress 200 (300 m) this sets 100
        // (200 m), and the change listener redraws.
        setOnClick(ibtnAddDangerZoneSmall, o -> sbAddDangerZoneProgress.setProgress(sbAddDangerZoneProgress.getProgress() - RADIUS_STEP));
        setOnClick(ibtnAddDangerZoneLarge, o -> sbAddDangerZoneProgress.setProgress(sbAddDangerZoneProgress.getProgress() + RADIUS_STEP));
        sbAddDangerZoneProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // SeekBar reports code-driven changes as well as drags, so the buttons' changes
                // also redraw here.
                onRadiusChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        setOnClick(btnAddDangerZoneSave, o -> save());
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        // A new zone starts at the child's position, an edited one at its own centre.
        if (isAdd) {
            mPresenter.requestLocationInfo(imei, token);
        } else {
            // A saved scale of zero or less falls back to ZOOM.
            moveCenter(new LatLng(securityBean.getLat(), securityBean.getLng()), securityBean.getScale() > 0 ? securityBean.getScale() : ZOOM);
        }
    }

    public void onRadiusChanged(int progress) {
        // Progress 0 gives 100 m and 900 gives 1000 m.
        radius = progress + RADIUS_MIN;
        tvAddDangerZoneRange.setText(getString(R.string.security_radius, radius));
        drawCircle();
    }

    /** Centres the map on the point and draws the zone round it. */
    public void moveCenter(LatLng center, float zoom) {
        // Stored first, since drawCircle centres on zoneCenter and falls back to the map target
        // only while it is null.
        zoneCenter = center;
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, zoom));
        drawCircle();
    }

    public void drawCircle() {
        // Removing the old overlay keeps a single circle on the map.
        if (circleOverlay != null) {
            circleOverlay.remove();
        }
        if (zoneCenter == null) {
            // This happens only before the first moveCenter; after that, panning the map does not
            // move the zone.
            zoneCenter = baiduMap.getMapStatus().target;
        }
        circleOverlay = baiduMap.addOverlay(new CircleOptions().center(zoneCenter)
                .stroke(new Stroke(2, ContextCompat.getColor(this, R.color.theme_color)))
                .fillColor(ContextCompat.getColor(this, R.color.circle_shape_color))
                .radius(radius));
    }

    public void save() {
        // Blank or whitespace-only names are refused with a toast, and nothing is sent.
        String name = edtAddDangerZoneName.getText() == null ? "" : edtAddDangerZoneName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort(getString(R.string.all_no_null_name));
            return;
        }
        // The zoom is cut to an int, so 16.7 is saved as 16. The centre is zoneCenter, which stays
        // at the map's starting target if no location ever arrived.
        MapStatus status = baiduMap.getMapStatus();
        if (isAdd) {
            mPresenter.addGeozone(token, imei, name, zoneCenter, radius, (int) status.zoom);
        } else {
            // Editing keeps the zone's id and sends the same fields as adding.
            mPresenter.updateGeozone(token, imei, securityBean.getGeozoneId(), name, zoneCenter, radius, (int) status.zoom);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled searches, other requests and results without a location change nothing.
        if (requestCode == REQUEST_SELECT_LOCATION && resultCode == Activity.RESULT_OK && data != null) {
            PoiInfo poiInfo = data.getParcelableExtra("com.fennovel.hddparent.poiInfo");
            if (poiInfo != null && poiInfo.location != null) {
                // The place's own address shows at once, and reverseGeocode may replace it through
                // showAddress.
                tvAddDangerZoneAddress.setText(poiInfo.getAddress());
                // Keeps the current zoom and moves only the centre.
                moveCenter(poiInfo.location, baiduMap.getMapStatus().zoom);
                mPresenter.reverseGeocode(poiInfo.location);
            }
        }
    }

    @Override
    public void showLocation(double lat, double lng, String addr) {
        LatLng center = new LatLng(lat, lng);
        // The address from the location reply shows first, and the reverse geocode of the same
        // point may replace it.
        tvAddDangerZoneAddress.setText(addr);
        moveCenter(center, ZOOM);
        mPresenter.reverseGeocode(center);
    }

    @Override
    public void onLocationError(int code, String msg) {
        ToastUtil.showShort(msg);
    }

    @Override
    public void showAddress(String address) {
        tvAddDangerZoneAddress.setText(address);
    }

    @Override
    public void onAddressError(String error) {
        ToastUtil.showShort(error);
    }

    @Override
    public void onAddSuccess() {
        ToastUtil.showShort(getString(R.string.security_add_success));
        // Success closes the screen, while the error callbacks only toast and leave the input for
        // another try.
        finish();
    }

    @Override
    public void onAddError(int code, String msg) {
        ToastUtil.showShort(msg);
    }

    @Override
    public void onUpdateSuccess() {
        ToastUtil.showShort(getString(R.string.security_update_success));
        finish();
    }

    @Override
    public void onUpdateError(int code, String msg) {
        ToastUtil.showShort(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded so the map view follows the activity's lifecycle.
        mvAddDangerZoneMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mvAddDangerZoneMap.onPause();
    }

    @Override
    public void onDestroy() {
        // The map is destroyed before the base class runs its own teardown.
        mvAddDangerZoneMap.onDestroy();
        super.onDestroy();
    }
}

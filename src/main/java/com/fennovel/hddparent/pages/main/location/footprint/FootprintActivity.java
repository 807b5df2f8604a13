/*
 * Shows a device's recorded track for one of three days on a Baidu map and lets the user replay it
 * point by point. Picking a tab turns into a date string, and loadFootsteps reads the token and
 * imei from Hawk, shows a loading dialog and asks the presenter for that whole day. The presenter
 * calls back showFootsteps or showError on the main thread, and both dismiss the dialog.
 * showFootsteps splits the result into start, end and the middle points, and the console's
 * playback callbacks (onIndexChanged, onPlayCompleted) read that shared state to move markers and
 * fill in the console text. setListener and processLogic use helper and baiduMap, which initView
 * creates.
 */
package com.fennovel.hddparent.pages.main.location.footprint;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.dialog.LoadingDialog;
import com.fennovel.hddparent.pages.entity.FootstepsBean;
import com.fennovel.hddparent.tools.HandlerThreadManager;
import com.fennovel.hddparent.tools.Information;
import com.fennovel.hddparent.tools.helper.MarkerToMapHelper;
import com.fennovel.hddparent.tools.utils.DateUtil;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.fennovel.hddparent.view.FootprintConsoleView;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

public class FootprintActivity extends BaseActivity<FootprintPresenter> implements IFootprintView, FootprintConsoleView.IOnPlayClickListener {
  @BindView(R.id.mv_footprint_map) public MapView mvFootprintMap;
  @BindView(R.id.tl_footprint_layout) public TabLayout tlFootprintLayout;
  @BindView(R.id.btn_footprint_zoom_in) public AppCompatImageButton btnFootprintZoomIn;
  @BindView(R.id.btn_footprint_zoom_out) public AppCompatImageButton btnFootprintZoomOut;
  @BindView(R.id.fcv_footprint_console) public FootprintConsoleView fcvFootprintConsole;
  @BindView(R.id.cv_location_zoom) public CardView cvLocationZoom;

  /**
   * Taken from the map view in initView; getBaiduMap returns this field, so it is null until
   * initView has run.
   */
  public BaiduMap baiduMap;
  public MarkerToMapHelper helper;

  /**
   * start and end are the first and last records of the latest result, and list holds only the
   * points between them, so console index 0 means start and index i means list.get(i - 1).
   */
  public FootstepsBean start;
  public FootstepsBean end;
  public List<FootstepsBean> list;

  /**
   * Compared case-insensitively with a record's position type in updateConsole to choose location
   * type 1.
   */
  public String gpsPosType = "gps";

  @Override
  public FootprintPresenter createPresenter() {
    return new FootprintPresenter();
  }

  @Override
  public int getRootLayoutResID() {
    return R.layout.activity_footprint;
  }

  @Override
  public int getStatusBarColor() {
    return R.color.white;
  }

  @Override
  public boolean isBarDarkFont() {
    return true;
  }

  @Override
  public void initTitleBar(TitleBar titleBar) {
    titleBar.setTitle(getString(R.string.main_main_rbtn_footsteps_text));
    titleBar.setBackgroundResource(R.color.white);
  }

  @Override
  public void initView(Bundle savedInstanceState) {

    mvFootprintMap.showZoomControls(false);
    baiduMap = mvFootprintMap.getMap();

    // 不开启俯仰角设置
    mvFootprintMap.getMap().getUiSettings().setOverlookingGesturesEnabled(false);

    helper = new MarkerToMapHelper(mvFootprintMap);
  }

  @Override
  public void processLogic(Bundle savedInstanceState) {
    location(Information.getInfo().getLatLng());
    // Selects the last tab, which the listener registered in setListener maps to today's date.
    TabLayout.Tab tab = tlFootprintLayout.getTabAt(tlFootprintLayout.getTabCount() - 1);
    if (tab != null) {
      tab.select();
    }
  }

  @Override
  public void setListener() {
    tlFootprintLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        if (tab == null) {
          return;
        }
        String time;
        // Position 0 is two days ago, 1 is yesterday, and any other position is today, all
        // formatted as yyyy-MM-dd.
        switch (tab.getPosition()) {
          case 0:
            time = DateUtil.formatDateAfterDays("yyyy-MM-dd", -2);
            break;
          case 1:
            time = DateUtil.formatDateAfterDays("yyyy-MM-dd", -1);
            break;
          default:
            time = DateUtil.formatNow("yyyy-MM-dd");
        }
        queryByDate(FootprintActivity.this, time);
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    });

    fcvFootprintConsole.setOnPlayClickListener(this);

    btnFootprintZoomIn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Compares the float zoom for exact equality with the maximum; at the limit a toast is
        // shown instead of animating.
        if (getBaiduMap().getMapStatus().zoom == getBaiduMap().getMaxZoomLevel()) {
          ToastUtil.showShort(getResources().getString(R.string.fragment_location_map_large_level));
        } else {
          getBaiduMap().animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
      }
    });

    btnFootprintZoomOut.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Same check against the minimum level before zooming out.
        if (getBaiduMap().getMapStatus().zoom == getBaiduMap().getMinZoomLevel()) {
          ToastUtil.showShort(getResources().getString(R.string.fragment_location_map_small_level));
        } else {
          getBaiduMap().animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
      }
    });

    helper.setOnAddMarkerListener(fcvFootprintConsole);
  }

  @Override
  public <T> LifecycleTransformer<T> bindLifecycle() {
    return bindToLifecycle();
  }

  @Override
  public void showFootsteps(List<FootstepsBean> footstepList) {
    // A null or empty result hides the console and shows a no-data toast instead of drawing.
    if (footstepList != null && footstepList.size() > 0) {
      if (fcvFootprintConsole.getVisibility() == View.GONE) {
        fcvFootprintConsole.setVisibility(View.VISIBLE);
      }
      int size = footstepList.size();
      start = footstepList.get(0);
      end = footstepList.get(size - 1);
      // With one record, start and end are the same object and the middle list is empty, so the
      // progress max is 0. With 5 records, the last and then the first are removed from the passed
      // list itself, leaving 3 middle points and a progress max of 3. Removing the last first
      // keeps index 0 valid.
      if (size == 1) {
        list = new ArrayList<>();
      } else {
        footstepList.remove(size - 1);
        footstepList.remove(0);
        list = footstepList;
      }
      // Clears the map before drawing so the previous day's route and markers do not stay on
      // screen.
      getBaiduMap().clear();
      helper.setFootsteps(list);
      helper.showRoute(start, end);
      fcvFootprintConsole.clear();
      fcvFootprintConsole.setProgressMax(list.size());
      updateConsole(start);
    } else {
      if (fcvFootprintConsole.getVisibility() == View.VISIBLE) {
        fcvFootprintConsole.setVisibility(View.GONE);
      }
      ToastUtil.showShort(getResources().getString(R.string.fragment_footsteps_date_no_data));
    }
    // Runs on both branches, so the loading dialog closes whether or not there was data.
    LoadingDialog.getInstance().dismiss();
  }

  @Override
  public void showError(int errorCode, String error) {
    LoadingDialog.getInstance().dismiss();
    // Code 400 replaces the server message with the localized no-data-for-date text and hides the
    // console; any other code shows the server message as it came.
    if (errorCode == 400) {
      if (fcvFootprintConsole.getVisibility() == View.VISIBLE) {
        fcvFootprintConsole.setVisibility(View.GONE);
      }
      error = getResources().getString(R.string.fragment_footsteps_select_date_no_data);
    }
    ToastUtil.showShort(error);
  }

  private static void queryByDate(FootprintActivity footprintActivity, String time) {
    footprintActivity.loadFootsteps(time);
  }

  public final void loadFootsteps(String time) {
    String token = Hawk.get("token");
    String imei = Hawk.get("imei");
    LoadingDialog.getInstance().showLoading(this, getResources().getString(R.string.fragment_footsteps_loading_footsteps_list));
    // Both bounds come from the same date, so the query covers "date 00:00:00" to "date 23:59:59".
    mPresenter.queryPlayback(token, imei, time + " 00:00:00", time + " 23:59:59");
  }

  public final void location(LatLng latLng) {
    // Without a known position it only zooms to one level above the minimum and keeps the current
    // centre; otherwise it centres on the position at two levels below the maximum.
    if (latLng == null) {
      MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(getBaiduMap().getMinZoomLevel() + 1);
      mvFootprintMap.getMap().animateMapStatus(mapStatusUpdate);
    } else {
      MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, getBaiduMap().getMaxZoomLevel() - 2);
      mvFootprintMap.getMap().animateMapStatus(mapStatusUpdate);
    }
  }

  @Override
  public void onDestroy() {
    // The MapView must receive the activity's destroy, pause and resume calls to manage its own
    // rendering.
    mvFootprintMap.onDestroy();
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    mvFootprintMap.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    mvFootprintMap.onResume();
  }

  @Override
  public void onIndexChanged(int index, boolean smoothly) {
    // The helper is told the index first; a smooth move is posted to HandlerThreadManager, while a
    // non-smooth one jumps straight to that index.
    helper.setIndex(index);
    if (smoothly) {
      HandlerThreadManager.getInstance().postMarker(helper);
    } else {
      helper.updateToIndex(index);
    }
    // list stays null until the first result arrives. Index 0 shows start; index 3, for example,
    // shows list.get(2), the third middle point.
    if (list != null) {
      if (index == 0) {
        updateConsole(start);
      } else {
        updateConsole(list.get(index - 1));
      }
    }
  }

  @Override
  public void onPlayCompleted() {
    // After playback the map and markers are cleared and only the start-to-end route is drawn
    // again.
    getBaiduMap().clear();
    helper.clearMarkers();
    helper.showRoute(start, end);
  }

  public final void updateConsole(FootstepsBean entity) {
    // A null entity resets the console text instead of showing stale values.
    if (entity == null) {
      fcvFootprintConsole.resetInfo();
      return;
    }

    String datetime = TextUtils.isEmpty(entity.getGpsTime()) ? "" : entity.getGpsTime();

    String posType = "";
    if (entity.getPosType() != null) {
      posType = entity.getPosType();
    }
    int locationType = 0;
    // gps maps to 1, wifi to 2, lbs to 3, and any other or missing type stays 0.
    if (gpsPosType.equalsIgnoreCase(posType)) {
      locationType = 1;
    } else if (("wifi").equalsIgnoreCase(posType)) {
      locationType = 2;
    } else if (("lbs").equalsIgnoreCase(posType)) {
      locationType = 3;
    }

    String address = "";
    if (!TextUtils.isEmpty(entity.getAddr())) {
      address = entity.getAddr();
    }

    fcvFootprintConsole.setDateAndTime(datetime);
    fcvFootprintConsole.setLocationType(locationType);
    fcvFootprintConsole.setAddress(address);
  }

  private BaiduMap getBaiduMap() {
    return baiduMap;
  }

}

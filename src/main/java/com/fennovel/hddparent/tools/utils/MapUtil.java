package com.fennovel.hddparent.tools.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;

import androidx.core.location.LocationManagerCompat;

import com.baidu.mapapi.model.LatLng;
import com.fennovel.hddparent.MyApplication;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.entity.MapAppBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The installed map apps and the intents that start navigation in each, by its documented URI scheme.
 */
public class MapUtil {

    public static final String PACKAGE_GOOGLE = "com.google.android.apps.maps";
    public static final String PACKAGE_BAIDU = "com.baidu.BaiduMap";
    public static final String PACKAGE_GAODE = "com.autonavi.minimap";
    public static final String PACKAGE_TENCENT = "com.tencent.map";

    /** The map apps installed: id 1 Google, 2 Baidu, 3 Gaode, 4 Tencent. */
    public static List<MapAppBean> getMapApps() {
        PackageManager pm = MyApplication.getInstance().getPackageManager();
        List<MapAppBean> apps = new ArrayList<>();
        if (isInstalled(pm, PACKAGE_GOOGLE)) {
            apps.add(new MapAppBean(1, "谷歌地图", R.drawable.shared_map_google));
        }
        if (isInstalled(pm, PACKAGE_BAIDU)) {
            apps.add(new MapAppBean(2, "百度地图", R.drawable.shared_map_baidu));
        }
        if (isInstalled(pm, PACKAGE_GAODE)) {
            apps.add(new MapAppBean(3, "高德地图", R.drawable.shared_map_gaode));
        }
        if (isInstalled(pm, PACKAGE_TENCENT)) {
            apps.add(new MapAppBean(4, "腾讯地图", R.drawable.shared_map_tencent));
        }
        return apps;
    }

    private static boolean isInstalled(PackageManager pm, String packageName) {
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the system location (any provider) is switched on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }

    /** GPS (WGS-84) to Baidu's BD-09: the GCJ-02 offset, then Baidu's. */
    public static LatLng convertFromGpsBaidu(LatLng gps) {
        double[] gcj = CoordinateUtil.wgsToGcj(gps.latitude, gps.longitude);
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = gcj[1];
        double y = gcj[0];
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    /** Google Maps turn-by-turn navigation to the point (longitude first). */
    public static void navigateGoogle(Context context, double lng, double lat) {
        start(context, PACKAGE_GOOGLE, String.format(Locale.ENGLISH, "google.navigation:q=%f,%f", lat, lng));
    }

    /** Baidu Map driving directions to a BD-09 point (longitude first). */
    public static void navigateBaidu(Context context, double lng, double lat) {
        start(context, PACKAGE_BAIDU, String.format(Locale.ENGLISH,
                "baidumap://map/direction?destination=latlng:%f,%f|name:终点&coord_type=bd09ll&mode=driving", lat, lng));
    }

    /** Tencent Map driving route from one GCJ-02 point to another. */
    public static void navigateTencent(Context context, double fromLat, double fromLng, double toLat, double toLng) {
        start(context, PACKAGE_TENCENT, String.format(Locale.ENGLISH,
                "qqmap://map/routeplan?type=drive&from=我的位置&fromcoord=%f,%f&to=终点&tocoord=%f,%f&referer=hddparent",
                fromLat, fromLng, toLat, toLng));
    }

    /** Gaode/AMap navigation with its "navi" URI parameters. */
    public static void navigateGaode(Context context, String sourceApplication, String poiName,
                                     String lat, String lon, String dev, String style) {
        start(context, PACKAGE_GAODE, "androidamap://navi?sourceApplication=" + sourceApplication
                + "&poiname=" + poiName + "&lat=" + lat + "&lon=" + lon + "&dev=" + dev + "&style=" + style);
    }

    private static void start(Context context, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

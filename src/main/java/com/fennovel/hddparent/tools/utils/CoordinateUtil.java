/*
 * Turns GPS coordinates into GCJ-02. convertFromGps tries AMap's CoordinateConverter and, if that
 * throws or returns null, uses wgsToGcj instead. wgsToGcj offsets a point by two
 * polynomial-and-sine series taken around longitude 105 and latitude 35, then scales the shifts
 * into degrees with the ellipsoid constants below.
 */
package com.fennovel.hddparent.tools.utils;

import android.content.Context;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

/**
 * Conversion of GPS (WGS-84) coordinates to the Gaode/AMap (GCJ-02) system.
 */
public class CoordinateUtil {

    /**
     * Used as the ellipsoid radius; ECCENTRICITY enters as 1 − ECCENTRICITY·sin²(lat), the
     * squared-eccentricity term.
     */
    private static final double AXIS = 6378245.0;
    private static final double ECCENTRICITY = 0.00669342162296594323;

    /**
     * AMap's converter; where it gives no answer (no AMap service here), the standard offset formula.
     */
    public static LatLng convertFromGps(Context context, LatLng gps) {
        LatLng converted = null;
        try {
            // LinkageError also covers a missing SDK class or native library, which would
            // otherwise crash the caller.
            converted = new CoordinateConverter(context)
                    .from(CoordinateConverter.CoordType.GPS)
                    .coord(gps)
                    .convert();
        } catch (RuntimeException | LinkageError e) {
            // the SDK cannot run here: use the formula
        }
        if (converted != null) {
            return converted;
        }
        double[] gcj = wgsToGcj(gps.latitude, gps.longitude);
        return new LatLng(gcj[0], gcj[1]);
    }

    /**
     * The WGS-84 to GCJ-02 offset; points outside China are not offset. Returns {lat, lng}.
     */
    public static double[] wgsToGcj(double lat, double lng) {
        // A box check, not a border test: a point such as lat 48.86, lng 2.35 fails lng < 72.004
        // and comes back unchanged.
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lng};
        }
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - ECCENTRICITY * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Divides by the meridian radius of curvature to turn the latitude shift into degrees; the
        // next line uses the parallel's radius, N·cos(lat), for longitude.
        dLat = (dLat * 180.0) / ((AXIS * (1 - ECCENTRICITY)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (AXIS / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    private static double transformLat(double x, double y) {
        // x and y are offsets from lng 105 and lat 35, and the result is the latitude shift before
        // scaling.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320.0 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}

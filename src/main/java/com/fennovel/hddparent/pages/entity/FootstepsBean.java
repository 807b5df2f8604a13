package com.fennovel.hddparent.pages.entity;

/**
 * One point of the location track: position, address, time and positioning type.
 */
public class FootstepsBean {

    private double lat;
    private double lng;
    private String addr;
    /**
     * The fix time is text, not a parsed date.
     */
    private String gpsTime;
    /**
     * posType says how this point was located, so accuracy can differ from point to point.
     */
    private String posType;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getAddr() {
        return addr;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public String getPosType() {
        return posType;
    }
}

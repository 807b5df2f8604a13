package com.fennovel.hddparent.pages.entity;

/**
 * An installed map app offered for navigation; id 1 Google, 2 Baidu, 3 Gaode, 4 Tencent.
 */
public class MapAppBean {

    public int id;
    public String appName;
    /**
     * A drawable resource id, not an index into a list.
     */
    public int drawable;

    public MapAppBean() {
    }

    public MapAppBean(int id, String appName, int drawable) {
        this.id = id;
        this.appName = appName;
        this.drawable = drawable;
    }
}

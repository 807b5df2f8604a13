/*
 * Process-wide store for the signed-in admin, the current device and a map position, reached
 * through the lazily created getInfo() singleton. Other code sets these values and reads them
 * back. The admin-based helpers treat a null admin as no data.
 */
package com.fennovel.hddparent.tools;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.fennovel.hddparent.pages.entity.AdminBean;
import com.fennovel.hddparent.pages.entity.DeviceBean;

public class Information {

    public AdminBean admin;
    public DeviceBean device;

    public static Information instance;
    public LatLng latLng ;

    public static Information getInfo(){
        if(instance == null){
            synchronized (Information.class){
                if(instance == null){
                    instance = new Information();
                }
            }
        }
        return instance;
    }

    public AdminBean getAdmin() {
        return admin;
    }

    public DeviceBean getDevice(){ return device;}

    /**
     * The count is stored as a string: "3" gives 3, while a null admin or an empty value gives 0.
     * Non-numeric text makes Integer.parseInt throw NumberFormatException.
     */
    public int getUnauditedCount(){
        int unauditedCount = 0;
        if (admin != null){
            String unauditedTotal = admin.getUnauditedTotal();
            if (!TextUtils.isEmpty(unauditedTotal)) {
                unauditedCount = Integer.parseInt(unauditedTotal);
            }
        }
        return unauditedCount;
    }

    public boolean isAdmin(){
        // Only the exact string "1" counts as admin; null or any other value returns false.
        if(admin != null && TextUtils.equals(admin.getIsAdmin(), "1")){
            return true;
        }
        return false;
    }

    public void setAdmin(AdminBean admin) {
        this.admin = admin;
    }

    /**
     * The count is stored as a string, so 5 becomes "5". When no admin is set this call does
     * nothing.
     */
    public void updateUnreadNoticeCount(int count){
        if(admin != null){
            admin.setUnreadNoticeCount(""+count);
        }
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }
}

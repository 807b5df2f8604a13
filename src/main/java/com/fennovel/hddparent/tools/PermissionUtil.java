/*
 * Reports whether the app may post notifications, returning false if the check itself throws.
 */
package com.fennovel.hddparent.tools;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class PermissionUtil {


    public static boolean areNotificationsEnabled(Context context) {
        boolean isOpened ;
        try{
            isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        }catch (Exception e){
            e.printStackTrace();
            isOpened = false ;
        }
        return isOpened;
    }



}

/*
 * Runs marker syncing on a dedicated background thread. The constructor starts a HandlerThread and
 * binds a Handler to its looper. postMarker queues a MarkerToMapHelper, and handleMessage calls
 * syncMarkers on it, so queued syncs run one at a time, in order, off the main thread.
 */
package com.fennovel.hddparent.tools;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import com.fennovel.hddparent.tools.helper.MarkerToMapHelper;

public class HandlerThreadManager implements Handler.Callback{

    public static HandlerThreadManager instance = null;

    public Handler handler;

    public HandlerThread trackThread = new HandlerThread("trackPointThread");

    public HandlerThreadManager() {
        // The thread must be started before getLooper() is called, or no looper would exist yet
        // for the handler.
        trackThread.start();
        handler = new Handler(trackThread.getLooper(),this);
    }

    public static HandlerThreadManager getInstance() {
        if (instance == null) {
            synchronized (HandlerThreadManager.class){
                if(instance == null) {
                    instance = new HandlerThreadManager();
                }
            }
        }
        return instance;
    }

    public void postMarker(MarkerToMapHelper markerHelper){
        Message msg = new Message();
        msg.what = 0;
        msg.obj = markerHelper;
        handler.sendMessage(msg);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Messages carrying anything other than a MarkerToMapHelper are ignored.
        if(msg.obj instanceof MarkerToMapHelper){
            ((MarkerToMapHelper)msg.obj).syncMarkers();
        }
        // Returning false lets the Handler's own handleMessage run as well, and a plain Handler
        // leaves that method empty.
        return false;
    }
}

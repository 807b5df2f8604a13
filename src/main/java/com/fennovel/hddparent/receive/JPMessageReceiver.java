/*
 * Receives JPush callbacks, logs notification and message payloads, and hands each one to the
 * JPushMessageReceiver base class. Alias operation results also go to JPushHelper before the base
 * class runs. The dismiss and opened callbacks add nothing beyond the base behaviour.
 */
package com.fennovel.hddparent.receive;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.fennovel.hddparent.tools.helper.JPushHelper;

public class JPMessageReceiver extends JPushMessageReceiver {
    @Override
    public Notification getNotification(Context context, NotificationMessage notificationMessage) {
        Log.e("JPMessageReceiver", "getNotification: "+notificationMessage.toString() );
        return super.getNotification(context, notificationMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.e("JPMessageReceiver", "onAliasOperatorResult: "+jPushMessage.getTagCheckStateResult() );
        // JPushHelper gets the result before the base class, so it can act on the alias operation
        // outcome.
        JPushHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMessage(final Context context, CustomMessage customMessage) {
        Log.e("JPMessageReceiver", "onMessage: "+customMessage.toString() );
        super.onMessage(context, customMessage);

    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.d("JPMessageReceiver", "onNotifyMessageArrived: "+notificationMessage.toString());

        super.onNotifyMessageArrived(context, notificationMessage);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageDismiss(context, notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
    }


}

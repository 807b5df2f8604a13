// Stand-in for the JPush SDK's JPushMessageReceiver (not served here; the real push service needs Jiguang's servers): dispatches a delivered message to the callbacks.
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * A message is delivered as a broadcast with action "cn.jpush.android.intent.RECEIVE_MESSAGE"
 * (the subclass is declared for it in the manifest) and the message object in the "message"
 * extra: a JPushMessage goes to onAliasOperatorResult, a CustomMessage to onMessage, a
 * NotificationMessage to onNotifyMessageArrived (after showing getNotification's notification,
 * if it gives one), or to onNotifyMessageOpened / onNotifyMessageDismiss when the "event" extra is
 * "opened" / "dismissed".
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra("message");
        String event = intent.getStringExtra("event");
        if (message instanceof JPushMessage) {
            onAliasOperatorResult(context, (JPushMessage) message);
        } else if (message instanceof CustomMessage) {
            onMessage(context, (CustomMessage) message);
        } else if (message instanceof NotificationMessage) {
            NotificationMessage notificationMessage = (NotificationMessage) message;
            if ("opened".equals(event)) {
                onNotifyMessageOpened(context, notificationMessage);
            } else if ("dismissed".equals(event)) {
                onNotifyMessageDismiss(context, notificationMessage);
            } else {
                Notification notification = getNotification(context, notificationMessage);
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notification != null && manager != null) {
                    manager.notify(notificationMessage.notificationId, notification);
                }
                onNotifyMessageArrived(context, notificationMessage);
            }
        }
    }

    /** A notification of the app's own for this message, or null for none. */
    public Notification getNotification(Context context, NotificationMessage message) {
        return null;
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }
}

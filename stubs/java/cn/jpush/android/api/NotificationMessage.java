// Stand-in for the JPush SDK's NotificationMessage (not served here): a notification push.
package cn.jpush.android.api;

import java.io.Serializable;

/**
 * Keeps five of the SDK's fields; the SDK's class carries many more.
 */
public class NotificationMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', notificationId=" + notificationId + ", notificationTitle='"
                + notificationTitle + "', notificationContent='" + notificationContent + "', notificationExtras='"
                + notificationExtras + "'}";
    }
}

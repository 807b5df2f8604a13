// Stand-in for the JPush SDK's CustomMessage (not served here): a custom (pass-through) push message.
package cn.jpush.android.api;

import java.io.Serializable;

public class CustomMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    public String messageId;
    public String title;
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='" + message
                + "', extra='" + extra + "'}";
    }
}

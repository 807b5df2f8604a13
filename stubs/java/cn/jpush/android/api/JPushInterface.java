// Stand-in for the JPush SDK's JPushInterface (not served here; the real one talks to Jiguang's servers): alias calls that always succeed.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

/**
 * Each call answers at once with errorCode 0, through a broadcast to the app's
 * JPushMessageReceiver (action "cn.jpush.android.intent.RECEIVE_MESSAGE", the JPushMessage in the
 * "message" extra), which calls its onAliasOperatorResult.
 */
public class JPushInterface {

    private JPushInterface() {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        answer(context, new JPushMessage(sequence, alias, 0));
    }

    public static void deleteAlias(Context context, int sequence) {
        answer(context, new JPushMessage(sequence, null, 0));
    }

    private static void answer(Context context, JPushMessage message) {
        context.sendBroadcast(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE")
                .setPackage(context.getPackageName())
                .putExtra("message", message));
    }
}

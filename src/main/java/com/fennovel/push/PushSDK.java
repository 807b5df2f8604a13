package com.fennovel.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's entry to its push services. Alias results come back to the app's JPushMessageReceiver
 * (JPMessageReceiver.onAliasOperatorResult), matched by sequence.
 */
public class PushSDK {

    private PushSDK() {
    }

    public static class JPush {

        private JPush() {
        }

        public static void setAlias(Context context, int sequence, String alias) {
            JPushInterface.setAlias(context, sequence, alias);
        }

        public static void deleteAlias(Context context, int sequence) {
            JPushInterface.deleteAlias(context, sequence);
        }
    }
}

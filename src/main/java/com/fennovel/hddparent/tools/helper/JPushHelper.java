/*
 * Sets or deletes the device's JPush alias through PushSDK and retries some failures. applyAlias
 * stores each request in pendingBeans under a sequence number before sending it.
 * onAliasOperatorResult then finds the request by the sequence in the SDK's reply and removes it
 * on success. On failure it asks scheduleRetry, which posts the request to DelayHandler after 60
 * seconds, but only when the device is online and the error code is 6002 or 6014. DelayHandler
 * bumps the shared static sequence and sends the same request again with the stored application
 * context.
 */
package com.fennovel.hddparent.tools.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import cn.jpush.android.api.JPushMessage;

import com.fennovel.push.PushSDK;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;

/**
 * <p>描述：极光推送设置Alias的通用工具类
 */
public class JPushHelper {

    /**
     * Process-wide singleton; it keeps only an application context, stored by applyAlias and
     * onAliasOperatorResult.
     */
    @SuppressLint("StaticFieldLeak")
    public static JPushHelper instance;
    public Context context;
    /**
     * Shared sequence counter for retries; it starts at 1 and only DelayHandler increments it.
     */
    public static int sequence = 1;
    /**
     * Requests awaiting an SDK reply, keyed by the sequence they were sent with.
     */
    public SparseArray<JPushBean> pendingBeans = new SparseArray<>();


    /**
     * Source-only marker for action values; applyAlias acts on 1 by setting the alias and on 2 by
     * deleting it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    public @interface Action {
    }

    public static class JPushBean {

        public int action;
        public String alias;

        public JPushBean() {
        }

        public void setAction(@Action int action) {
            this.action = action;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        @Override
        public String toString() {
            return "JPushBean{" +
                    "action" + action +
                    "alias" + alias +
                    '｝';
        }
    }

    public DelayHandler handler = new DelayHandler(this);

    /**
     * Keeps the helper through a WeakReference so a queued retry does not hold it; the no-argument
     * super() binds to the Looper of the thread that created the helper.
     */
    private static class DelayHandler extends Handler {

        public static final int RETRY_MSG_SET_ALIAS = 3;
        public WeakReference<JPushHelper> helperRef;

        public DelayHandler(JPushHelper helper) {
            super();
            this.helperRef = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {

            JPushHelper helper = helperRef.get();

            switch (msg.what) {

                // Each retry gets a fresh sequence: a request that failed under 1 is sent again as
                // 2, so its reply is matched under 2 while the entry under 1 stays in
                // pendingBeans.
                case RETRY_MSG_SET_ALIAS:
                    //重回开始
                    sequence++;
                    JPushBean bean = (JPushBean) msg.obj;
                    helper.pendingBeans.put(sequence, bean);
                    helper.applyAlias(helper.context, sequence, bean);

                    break;

                default:
                    break;

            }

        }

    }

    public static JPushHelper getInstance() {

        if (instance == null) {

            synchronized (JPushHelper.class) {

                if (instance == null) {

                    instance = new JPushHelper();

                }

            }
        }

        return instance;
    }

    /**
     * 判断网络是否连接
     */
    public final boolean isConnected(Context context) {

        // From M on, a network counts only if it reports VALIDATED capability; older versions use
        // the active NetworkInfo. With no ConnectivityManager the result is false.
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Starting from an empty array means the loop does nothing when cm is null, so cm is
            // never used there.
            Network[] networks = new Network[0];

            if (cm != null) {

                networks = cm.getAllNetworks();

            }

            for (Network network : networks) {

                NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                boolean validated =
                        capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

                if (validated) {

                    connected = true;

                    break;

                }

            }

        } else {

            if (cm != null) {

                NetworkInfo networkInfo = cm.getActiveNetworkInfo();

                if (networkInfo != null) {

                    connected = networkInfo.isConnected();

                }

            }

        }

        return connected;
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {

        // Stored before the lookup because scheduleRetry and the delayed retry both read this
        // field.
        this.context = context.getApplicationContext();

        int seq = jPushMessage.getSequence();

        JPushBean bean = pendingBeans.get(seq);

        // Replies with a sequence this helper did not record, or already cleared after success,
        // are ignored.
        if (bean == null) {

            return;

        }

        if (jPushMessage.getErrorCode() == 0) {

            pendingBeans.remove(seq);

            //alias set success
            Log.d("JPushHelper", "设置Alias成功！");

        } else {

            // The entry stays in pendingBeans whether or not a retry gets scheduled.
            boolean canRetry = scheduleRetry(jPushMessage.getErrorCode(), bean);

            if (!canRetry) {

                //alias set failed
                Log.d("JPushHelper", "errorCode" + jPushMessage.getErrorCode() + "无法设置Alia！");

            } else {
                Log.d("JPushHelper", "延迟60秒，重新设置Alias！");
            }

        }

    }


    /**
     * 对错误码6002和6014延迟60秒重试。
     *
     * @param errorCode 极光返回的错误码
     * @param bean      要重新设置的Alias
     * @return 是否已安排重试
     */
    public final boolean scheduleRetry(int errorCode, JPushBean bean) {

        boolean ret = false;

        // Uses the context field, which onAliasOperatorResult sets before calling here.
        boolean net = isConnected(context);

        if (!net) {

            //未联网时不进行重试

            return false;

        } else {

            if (errorCode == 6002 || errorCode == 6014) {

                Log.d("JPushHelper", "retry");

                if (bean != null) {

                    Message msg = new Message();
                    msg.what = DelayHandler.RETRY_MSG_SET_ALIAS;
                    msg.obj = bean;
                    // 1000 * 60 ms is the 60-second delay; the bean rides in msg.obj to
                    // handleMessage.
                    handler.sendMessageDelayed(msg, 1000 * 60);

                    ret = true;

                }
            }

        }

        return ret;
    }

    //执行Alias逻辑
    public void applyAlias(Context context, int seq, JPushBean bean) {

        // Only the application context is kept, since the instance is held in a static field.
        this.context = context.getApplicationContext();

        if (bean == null) {

            return;

        }

        // Recorded before the SDK call so the result callback can find it by seq.
        pendingBeans.put(seq, bean);

        switch (bean.action) {

            case 1:
                PushSDK.JPush.setAlias(context, seq, bean.alias);
                break;
            case 2:
                PushSDK.JPush.deleteAlias(context, seq);
                break;

            // Any other action is recorded in pendingBeans but nothing is sent.
            default:
                break;

        }

    }



}

package com.fennovel.hddparent;

import android.app.Application;
import android.content.Intent;

import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.hddparent.callback.EmptyCallback;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.callback.LoadingCallback;
import com.fennovel.hddparent.net.AppResponseBodyConverter;
import com.fennovel.hddparent.pages.start.login.LoginActivity;
import com.fennovel.hddparent.tools.CrashHandler;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.fennovel.listener.MyConverterAdapterListener;
import com.fennovel.network.Api;
import com.fennovel.network.NetResponseBodyConverter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.hawk.Hawk;

/**
 * The application: sets up local storage, toasts, the activity stack, the load states and the
 * network stack whose responses go through AppResponseBodyConverter; the third-party SDKs start
 * only once the user has accepted the privacy agreement (initSdk).
 */
public class MyApplication extends Application {

    /** Whether initSdk has run in this process. */
    public static boolean isInit;
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // once per process (the class may be loaded more than once, as in tests): a second init
        // would chain the handler to itself
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Compared by class name, since a CrashHandler from another load of the class is not an
        // instance of this one.
        if (current == null || !current.getClass().getName().equals(CrashHandler.class.getName())) {
            CrashHandler.getInstance().init();
        }
        // Hawk is set up before the isAgree read at the end of onCreate.
        Hawk.init(this).build();
        ToastUtil.init(this);
        // Before any activity exists, so the stack sees every one.
        ActivityUtils.init(this);
        // Callbacks are registered before any screen's onContentViewInitCompleted calls
        // LoadSir.getDefault().
        LoadSir.beginBuilder()
                .addCallback(new LoadingCallback())
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .commit();
        Api.getInstance()
                .setContext(this)
                .setConverterListener(new MyConverterAdapterListener() {
                    @Override
                    public <T> NetResponseBodyConverter<T> createResponseConverter(Gson gson, TypeAdapter<T> adapter) {
                        return new AppResponseBodyConverter<>(gson, adapter);
                    }
                })
                .initClientBuilder()
                .buildClient();
        // Without a stored agreement the SDKs wait until initSdk is called after the user accepts.
        if (Hawk.get("isAgree", false)) {
            initSdk();
        }
    }

    /** Starts the SDKs that may only run after the privacy agreement. */
    public void initSdk() {
        isInit = true;
    }

    /** Ends the session (the device choice stays) and returns to the login screen. */
    public void logout() {
        // Only the session keys go; imei and isAgree stay.
        Hawk.delete("token");
        Hawk.delete("refreshToken");
        Hawk.delete("userId");
        toLogin();
    }

    /** Ends the session, forgets the chosen device and returns to the login screen. */
    public void logoutAndClearImei() {
        Hawk.delete("imei");
        logout();
    }

    private void toLogin() {
        // After this every activity is finishing, so startActivity finds no top one and starts the
        // login screen in a new task.
        ActivityUtils.finishAllActivities();
        ActivityUtils.startActivity(new Intent(this, LoginActivity.class));
    }
}

package com.fennovel.hddparent;

import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.pages.entity.LoginBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;
import com.orhanobut.hawk.Hawk;

import org.junit.rules.ExternalResource;

import java.nio.file.Paths;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.ParentApiServer;

/**
 * Per test: a fresh server stand-in on a free port with the default data, the app pointed at it by
 * its "baseURL" setting, and requests run on the calling thread (their answers still arrive
 * through the main looper: idle it).
 */
public class AppRule extends ExternalResource {

    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "abc12345";
    public static final String IMEI = "865432100000011";

    public ParentApiServer server;

    @Override
    protected void before() throws Throwable {
        server = ParentApiServer.start(0, Paths.get("stubs/server/devices.json"));
        Hawk.put("baseURL", server.baseUrl());
        ApiManager.instance = null;
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @Override
    protected void after() {
        RxJavaPlugins.reset();
        server.stop();
    }

    /** Logs in through the app's own request and keeps the session as the login screen does. */
    public AppRule loginAs(String phone, String password, String imei) {
        LoginBean bean = ApiManager.getInstance().getAppReq()
                .login("1", "login", "sign", phone, SecurityUtil.MD5(password)).blockingFirst();
        Hawk.put("token", bean.getToken());
        Hawk.put("refreshToken", bean.getRefreshToken());
        Hawk.put("userId", bean.getUserId());
        Hawk.put("phone", phone);
        if (imei != null) {
            Hawk.put("imei", imei);
        }
        return this;
    }

    /** The default account, administrator of IMEI, with that device chosen. */
    public AppRule login() {
        return loginAs(PHONE, PASSWORD, IMEI);
    }
}

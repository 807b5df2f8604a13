/*
 * Keeps the AppReq service and the base URL it targets, starting from a URL saved in Hawk under
 * baseURL or else the default. Each switch method saves a changed URL and always rebuilds AppReq,
 * so getAppReq must be called again after a switch.
 */
package com.fennovel.hddparent.net;

import android.text.TextUtils;

import com.fennovel.network.Api;
import com.orhanobut.hawk.Hawk;

/**
 * API管理类
 */
public class ApiManager {
    public static ApiManager instance;
    public AppReq appReq;
    /**
     * 访问API根路径
     */
    public String baseUrl;

    public ApiManager() {
        // 读取本地用户设置的URL，若已设置则按用户设置的访问，反之则按默认的访问
        baseUrl = Hawk.contains("baseURL") ? Hawk.get("baseURL", "http://parent-api.example:8890") : "http://parent-api.example:8890";
        // Always true in a fresh instance, so the service is built for the URL just read.
        if (appReq == null) {
            appReq = Api.getInstance().createService(baseUrl, AppReq.class);
        }
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public synchronized static ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    /**
     * 切换到默认的URL
     */
    public void switchToDefaultUrl() {
        if (!TextUtils.equals(baseUrl, "http://parent-api.example:8890")) {
            baseUrl = "http://parent-api.example:8890";
            // 保存标识设置新URL
            Hawk.put("baseURL", baseUrl);
        }
        // 用新的URL重新构造Req对象
        appReq = Api.getInstance().createService(baseUrl, AppReq.class);
    }

    /**
     * 切换到备用URL
     */
    public void switchToBackupUrl() {
        if (!TextUtils.equals(baseUrl, "http://203.0.113.10:805")) {
            baseUrl = "http://203.0.113.10:805";
            // 保存标识设置新URL
            Hawk.put("baseURL", baseUrl);
        }
        // 用新的URL重新构造Req对象
        appReq = Api.getInstance().createService(baseUrl, AppReq.class);
    }

    /**
     * Returns the current service; a reference kept from before a switch still targets the old
     * URL.
     */
    public AppReq getAppReq() {
        return appReq;
    }

    /**
     * 判断当前是否使用备用地址
     */
    public boolean isBackupUrl() {
        return TextUtils.equals(baseUrl, "http://203.0.113.10:805");
    }
}

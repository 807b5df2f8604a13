package com.fennovel.hddparent.pages.main;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.AdminBean;
import com.fennovel.hddparent.pages.entity.VersionBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MainPresenter extends BasePresenter<IMainView> {
    /**
     * 检查版本号
     */
    public void checkVersion() {
        Map<String, String> params = new HashMap<>();
        // The signed parameters must match the values passed to getVersionInfo below, or the
        // signature will not verify.
        params.put("ver", "1");
        params.put("method", "getHDDVersionInfo");
        String sign = SecurityUtil.generateSign(params);

        ApiManager.getInstance()
                .getAppReq()
                .getVersionInfo("1", "getHDDVersionInfo", sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<VersionBean>() {
                    @Override
                    public void onRequestFailed(int code, String msg) {
                        get().onUpdateFailed(code, msg);
                    }

                    @Override
                    public void onNext(VersionBean bean) {
                        // Versions above 132 count as an update; this threshold must track the
                        // app's own version code.
                        if (bean != null) {
                            get().showUpdateTips(bean.getDownloadUrl(), bean.getVersionCode() > 132, bean.isForcedUpdates(), bean.getVersionName(), bean.getDescries());
                        } else {
                            get().onUpdateFailed(-1, "param is null");
                        }
                    }
                });
    }

    /**
     * 拉取是否有未读的管理员申请
     *
     * @param token 会话 id
     * @param imei  设备 id
     */
    public void loadUnreadApplies(String token, String imei) {
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");

        params.put("method", "getApplyUnreadList");
        // Imei and token are signed as given; null values are signed the same way and sent along.
        params.put("imei", imei);
        params.put("token", token);

        String sign = SecurityUtil.generateSign(params);
        // The subscription is bound to the view's lifecycle, so any result that arrives after
        // destroy is dropped rather than sent to a dead activity.
        ApiManager.getInstance()
                .getAppReq()
                .getApplyUnreadList("1", "getApplyUnreadList", token, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<AdminBean>() {
                    @Override
                    public void onRequestFailed(int code, String msg) {
                        get().onLoadUnreadFailed(code, msg);
                    }

                    @Override
                    public void onNext(AdminBean bean) {
                        get().showAdminInfo(bean);
                    }
                });
    }
}

/*
 * Sends the edited nickname with updateStudentByImei and reports the outcome to IBabyNameView on
 * the main thread, bound to the view's lifecycle.
 */
package com.fennovel.hddparent.pages.main.mine.info;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class BabyNamePresenter extends BasePresenter<IBabyNameView> {

    /**
     * Puts the name in the name position and an empty string in the sex position. The signed map
     * has a "name" entry but no "sex" entry, which is the reverse of how gender updates are
     * signed. An empty name is sent as is, and on success the requested name is echoed to the
     * view.
     */
    public void updateName(String token, String imei, final String nikeName) {
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "updateStudentByImei");
        map.put("token", token);
        map.put("imei", imei);
        map.put("name", nikeName);
        String sign = SecurityUtil.generateSign(map);
        ApiManager.getInstance().getAppReq().updateStudentByImei("1", "updateStudentByImei", token, imei, nikeName, "", sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int errorCode, String message) {
                        get().showNameSaveError(errorCode, message);
                    }

                    @Override
                    public void onNext(Object o) {
                        get().onNameSaved(nikeName);
                    }
                });
    }
}

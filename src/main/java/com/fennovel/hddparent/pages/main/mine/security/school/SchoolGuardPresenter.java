/*
 * Runs the fence query for the school guard screen and hands the outcome to the attached
 * ISchoolGuardView. The version, the method name, the token and the IMEI are put in a map and
 * signed. They are then sent with the signature through the app request service. The response is
 * observed on the main thread and bound to the view's lifecycle, then passed to showFences or to
 * onQueryResult.
 */
package com.fennovel.hddparent.pages.main.mine.security.school;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.FenceBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolGuardPresenter extends BasePresenter<ISchoolGuardView> {

    public void queryFences(String token, String imei) {
        String ver = "1";

        String method = "queryGeozoneInfoByUserId";

        // The map exists only to compute the signature, so its keys and values must match the
        // arguments passed to request below.
        Map<String, String> map = new HashMap<>();

        map.put("ver", ver);

        map.put("method", method);

        map.put("token", token);

        map.put("imei", imei);

        // The signature covers exactly these four entries. Adding a request parameter without
        // adding it here would send a signature that no longer matches the request.
        String sign = SecurityUtil.generateSign(map);

        ApiManager.getInstance().getAppReq()
                .request(ver, method, token, imei, sign)

                .subscribeOn(Schedulers.computation())

                .observeOn(AndroidSchedulers.mainThread())

                .compose(get().bindLifecycle())

                .subscribe(new AppRemoteSubscriber<List<FenceBean>>() {
                    @Override
                    public void onRequestFailed(int errorCode, String errorMsg) {
                        // Failure codes and messages are passed through unchanged, and the view
                        // decides how to show them, for example 400 as an empty list.
                        SchoolGuardPresenter.this.get().onQueryResult(errorCode, errorMsg);
                    }

                    @Override
                    public void onNext(List<FenceBean> fenceList) {
                        SchoolGuardPresenter.this.get().showFences(fenceList);
                    }
                });
    }
}

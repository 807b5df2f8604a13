/*
 * Fetches one page of homework-type notices filtered by date range and hands the result to
 * IHomeworkView. The request parameters go into a map only to compute a signature with
 * SecurityUtil. The same values are then sent through the API call together with that signature.
 */
package com.fennovel.hddparent.pages.main.alarm.notice;

import androidx.annotation.Nullable;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.NoticeBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeworkPresenter extends BasePresenter<IHomeworkView> {

    /**
     * 获取作业列表
     *
     * @param token
     * @param imei
     * @param type  "homework"
     */
    public void requestHomeworkList(String token, String imei, String type, int pageNum, @Nullable String dateType) {
        // The map must carry exactly the values passed to getNoticeListByDate, including page size
        // 15; otherwise the signature is computed over different values than the ones sent.
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "getNoticeListByParent");
        map.put("token", token);
        map.put("imei", imei);
        map.put("type", type);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "15");
        map.put("dateType", dateType);
        String sign = SecurityUtil.generateSign(map);
        ApiManager.getInstance().getAppReq().getNoticeListByDate(
                "1",
                "getNoticeListByParent",
                token, imei, type, pageNum, 15, dateType, sign
        ).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<NoticeBean>>() {
                    @Override
                    public void onRequestFailed(int errCode, String errInfo) {
                        get().onHomeworkLoadFailed(errCode, errInfo);
                    }

                    @Override
                    public void onNext(List<NoticeBean> homeworkBeans) {
                        get().showHomeworkList(homeworkBeans);
                    }
                });
    }
}

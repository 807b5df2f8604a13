/*
 * Fetches one page of notice-type items and passes them to INoticeView. It signs the request
 * parameters with SecurityUtil, then sends the same values and the signature through
 * getNoticeList. Unlike the homework request, it carries no date range.
 */
package com.fennovel.hddparent.pages.main.alarm.notice;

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

public class NoticePresenter extends BasePresenter<INoticeView> {

    /**
     * 获取通知列表
     *
     * @param token
     * @param imei
     * @param type  "notice"
     */

    public void requestNoticeList(String token, String imei, String type, int pageNum) {
        // The signed map has to hold the same values as the call below, page size 15 included, so
        // that the signature covers what is actually sent.
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "getNoticeListByParent");
        map.put("token", token);
        map.put("imei", imei);
        map.put("type", type);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "15");
        String sign = SecurityUtil.generateSign(map);
        ApiManager.getInstance().getAppReq().getNoticeList(
                "1",
                "getNoticeListByParent",
                token, imei, type, pageNum, 15, sign
        ).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<NoticeBean>>() {
                    @Override
                    public void onRequestFailed(int errCode, String errInfo) {
                        get().onNoticeLoadFailed(errCode, errInfo);
                    }

                    @Override
                    public void onNext(List<NoticeBean> messageBeans) {
                        get().showNoticeList(messageBeans);
                    }
                });
    }
}

/*
 * Fetches the student card page data for a device and hands a filtered copy to the view.
 * queryPagePower signs ver, method, token and imei, then sends them with the sign. On success it
 * passes the list to applyCardList, which keeps at most one card and calls showStudentCards;
 * failures go to showError.
 */
package com.fennovel.hddparent.pages.main.mine.card;

import android.text.TextUtils;
import android.util.SparseArray;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.StudentCardSettingListBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentCardSettingPresenter extends BasePresenter<IStudentCardSettingView> {

    /** 查询学生卡设置 **/
    public void queryPagePower(String token, String imei) {
        Map<String, String> commonParams = new HashMap<>();
        commonParams.put("ver", "1");
        commonParams.put("method", "getPagePower");
        commonParams.put("token", token);
        commonParams.put("imei", imei);

        // The sign is generated from this map, and the call below sends the same literal values
        // alongside it.
        String sign = SecurityUtil.generateSign(commonParams);

        ApiManager.getInstance().getAppReq().getPagePower(
                "1",
                "getPagePower",
                token,
                imei,
                sign
        ).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().getLifecycleTransformer())
                .subscribe(new AppRemoteSubscriber<List<StudentCardSettingListBean>>() {

                    @Override
                    public void onRequestFailed(int code, String msg) {
                        get().showError(code, msg);
                    }

                    @Override
                    public void onNext(List<StudentCardSettingListBean> data) {
                            applyCardList(data);

                    }
                });
    }

    /** 筛选并让View显示卡片信息 **/
    public final void applyCardList(List<StudentCardSettingListBean> data) {
        // A null or empty input still ends in showStudentCards with an empty list.
        List<StudentCardSettingListBean> list = new ArrayList<>();
        SparseArray<StudentCardSettingListBean> sparseArray = new SparseArray<>();
        if (data != null && data.size() > 0) {
            for (StudentCardSettingListBean bean : data) {
                String typeName = bean.getTypeName();
                // Every match is stored under key 0, so a later match replaces an earlier one.
                // With matches at indices 1 and 4, only the card at 4 survives, and the list gets
                // at most one entry.
                if (TextUtils.equals(typeName, "重置支付宝密码")) {
                    //去重
                    sparseArray.put(0, bean);
                }
            }
            for (int i = 0, size = sparseArray.size(); i < size; i++) {
                list.add(sparseArray.valueAt(i));
            }
        }
        get().showStudentCards(list);

    }

}

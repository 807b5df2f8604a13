/*
 * Joins the family phone list into one semicolon-separated string and sends it as a signed
 * sendInstruction request, then reports the outcome to the view. The delete and save methods do
 * the same work and differ only in which view callbacks they call. The list is padded with empty
 * pairs up to phoneSize slots. Requests run on the computation scheduler, deliver on the main
 * thread and are bound to the view's lifecycle.
 */
package com.fennovel.hddparent.pages.main.mine.card.phone;

import android.text.TextUtils;
import android.util.Log;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.PhoneBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddOrEditPhoneNumberPresenter extends BasePresenter<IAddOrEditPhoneNumberView> {

    /**
     * A list longer than phoneSize is rejected with code -1 and an empty message before any
     * request is made. phoneSize must also be at least one: with no slots the builder stays empty
     * and deleteCharAt(-1) throws.
     */
    public void sendDeletePhoneList(String token, String imei, int phoneSize, List<PhoneBean> phoneBeans, String instructionId) {
        if (phoneSize < phoneBeans.size()) {
            AddOrEditPhoneNumberPresenter.this.get().onDeleteError(-1, "");
            return;
        }

        // Slots past the end of the list stay null and are written as an empty name and phone.
        PhoneBean[] phoneBeanArr = new PhoneBean[phoneSize];
        for (int i = 0; i < phoneBeans.size(); i++) {
            phoneBeanArr[i] = phoneBeans.get(i);
        }


        // Each slot adds name;phone; and the last semicolon is removed afterwards. With phoneSize
        // 3 and one entry (Mom, 123), the string grows to "Mom;123;;;;;" and is sent as
        // "Mom;123;;;;".
        StringBuilder sb = new StringBuilder();
        for (PhoneBean phoneBean : phoneBeanArr) {
            String name;
            String phone;
            if (phoneBean != null) {
                name = TextUtils.isEmpty(phoneBean.getName()) ? "" : phoneBean.getName();
                phone = TextUtils.isEmpty(phoneBean.getPhone()) ? "" : phoneBean.getPhone();
            } else {
                name = "";
                phone = "";
            }
            sb.append(name).append(";").append(phone).append(";");
        }
        sb.deleteCharAt(sb.lastIndexOf(";"));
        Log.d("AddOrEditPhoneNumberPre", "requestUpdatePhoneBookList: param:" + sb);
        // The map mirrors the arguments passed to sendInstruction below, so the signature covers
        // exactly the values sent. Any changed field must be changed in both places.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "sendInstruction");
        params.put("token", token);
        params.put("imei", imei);
        params.put("param", sb.toString());
        params.put("instructionId", instructionId);
        String sign = SecurityUtil.generateSign(params);
        ApiManager.getInstance().getAppReq().sendInstruction(
                "1",
                "sendInstruction",
                token,
                imei,
                sb.toString(),
                instructionId,
                sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(AddOrEditPhoneNumberPresenter.this.get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int code, String errorMsg) {
                        AddOrEditPhoneNumberPresenter.this.get().onDeleteError(code, errorMsg);
                    }

                    @Override
                    public void onNext(Object o) {
                        AddOrEditPhoneNumberPresenter.this.get().onDeleteSuccess();
                    }
                });
    }

    /**
     * Same steps as sendDeletePhoneList, but reports through onSaveError and onSaveSuccess. The -1
     * here is the code onSaveError turns into its list-size message.
     */
    public void sendSavePhoneList(String token, String imei, int phoneSize, List<PhoneBean> phoneBeans, String instructionId) {
        if (phoneSize < phoneBeans.size()) {
            AddOrEditPhoneNumberPresenter.this.get().onSaveError(-1, "");
            return;
        }

        PhoneBean[] phoneBeanArr = new PhoneBean[phoneSize];
        for (int i = 0; i < phoneBeans.size(); i++) {
            phoneBeanArr[i] = phoneBeans.get(i);
        }


        StringBuilder sb = new StringBuilder();
        for (PhoneBean phoneBean : phoneBeanArr) {
            String name;
            String phone;
            if (phoneBean != null) {
                name = TextUtils.isEmpty(phoneBean.getName()) ? "" : phoneBean.getName();
                phone = TextUtils.isEmpty(phoneBean.getPhone()) ? "" : phoneBean.getPhone();
            } else {
                name = "";
                phone = "";
            }
            sb.append(name).append(";").append(phone).append(";");
        }
        sb.deleteCharAt(sb.lastIndexOf(";"));
        Log.d("AddOrEditPhoneNumberPre", "requestUpdatePhoneBookList: param:" + sb);
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "sendInstruction");
        params.put("token", token);
        params.put("imei", imei);
        params.put("param", sb.toString());
        params.put("instructionId", instructionId);
        String sign = SecurityUtil.generateSign(params);
        ApiManager.getInstance().getAppReq().sendInstruction(
                "1",
                "sendInstruction",
                token,
                imei,
                sb.toString(),
                instructionId,
                sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(AddOrEditPhoneNumberPresenter.this.get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int code, String errorMsg) {
                        AddOrEditPhoneNumberPresenter.this.get().onSaveError(code, errorMsg);
                    }

                    @Override
                    public void onNext(Object o) {
                        AddOrEditPhoneNumberPresenter.this.get().onSaveSuccess();
                    }
                });
    }
}

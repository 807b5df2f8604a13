/*
 * Sends the three remote requests for the add-member form and reports each outcome back to the
 * view. Every request first builds a map of version, method name, token and its own arguments,
 * passes the map to SecurityUtil.generateSign, and then sends those same values plus the
 * signature. Work is subscribed on the computation scheduler and observed on the Android main
 * thread, so the view callbacks can touch widgets. The view's bindLifecycle transformer ties each
 * subscription to the screen's lifecycle.
 */
package com.fennovel.hddparent.pages.main.mine.administrator.management.add;

import android.text.TextUtils;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.InstructionBean;
import com.fennovel.hddparent.pages.entity.PhoneBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddMemberPresenter extends BasePresenter<IAddMemberView> {

    /**
     * Fetches the contact entries stored for the device given by imei and hands them to
     * parseContactList.
     */
    public void queryWhiteList(String token, String imei) {
        Map<String, String> signMap = new HashMap<>();
        signMap.put("ver", "1");
        signMap.put("method", "queryWhiteList");
        signMap.put("token", token);
        signMap.put("imei", imei);

        // The map must hold exactly the values sent in the request below, so a change to a
        // parameter has to be made in both places.
        String sign = SecurityUtil.generateSign(signMap);

        ApiManager.getInstance()
                .getAppReq()
                .queryWhiteList("1", "queryWhiteList", token, imei,sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<InstructionBean>() {
                    @Override
                    public void onRequestFailed(int errorCode, String msg) {
                        get().showWhiteListError(errorCode, msg);
                    }

                    @Override
                    public void onNext(InstructionBean instructionBean) {
                        // A null body produces no view callback at all, so in that case no dialog
                        // appears.
                        if (instructionBean != null)
                            parseContactList(instructionBean);
                    }
                });
    }

    // Params come in name/phone pairs; an empty name falls back to the phone number.
    public final void parseContactList(InstructionBean instructionBean) {
        List<PhoneBean> list = new ArrayList<>();
        List<InstructionBean.ParamListBean> paramList = instructionBean.getParamList();

        // The bound size()-1 leaves an unpaired last entry unread. For example, 5 params form the
        // pairs (0,1) and (2,3), and index 4 is ignored.
        for(int i=0;i<paramList.size()-1;i+=2){

            InstructionBean.ParamListBean nameParam = paramList.get(i);
            InstructionBean.ParamListBean phoneParam = paramList.get(i+1);

            // A pair with a blank phone is skipped entirely, even when it has a name.
            if(TextUtils.isEmpty(phoneParam.getParamVals()))
               continue;

            PhoneBean phoneBean = new PhoneBean();

            if(!TextUtils.isEmpty(nameParam.getParamVals())){

                phoneBean.setName(nameParam.getParamVals());

            }else{

                phoneBean.setName(phoneParam.getParamVals());
            }
            phoneBean.setPhone(phoneParam.getParamVals());
            list.add(phoneBean);
        }
        // The list is delivered even when it is empty, and the view then offers to open the phone
        // book instead.
        this.get().onPhoneListLoaded(list);
    }

    /**
     * The phone is final because the success callback passes it on to openSelectDevice.
     */
    public void validatePhoneIsParent(String token, final String phone) {
        Map<String, String> signMap = new HashMap<>();
        signMap.put("ver", "1");
        signMap.put("method", "validatePhoneIsParent");
        signMap.put("token", token);
        signMap.put("phone", phone);

        String sign = SecurityUtil.generateSign(signMap);

        ApiManager.getInstance().
                getAppReq()
                .validatePhoneIsParent("1", "validatePhoneIsParent", token, phone,sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int errorCode, String msg) {
                        get().showPhoneValidationError(errorCode, msg);
                    }

                    // Any successful response counts as validation passing, and the response body
                    // is not inspected.
                    @Override
                    public void onNext(Object o) {

                        get().openSelectDevice(phone);

                    }
                });
    }

    /**
     * The imeis argument is one comma-joined string, such as "A,B", and it is signed in that same
     * form.
     */
    public void batchAddUserDeviceRelation(String token, String userName, String userPhone, String imeis) {

        Map<String,String> signMap = new HashMap<>();
        signMap.put("ver","1");
        signMap.put("method","batchAddUserDeviceRelation");
        signMap.put("token",token);
        signMap.put("name",userName);
        signMap.put("phone",userPhone);
        signMap.put("imeis",imeis);

        String sign = SecurityUtil.generateSign(signMap);

        ApiManager.getInstance().
                getAppReq()
                .batchAddUserDeviceRelation("1","batchAddUserDeviceRelation",token,userName,userPhone,imeis,sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int errorCode, String msg) {

                        get().showAddMemberError(errorCode, msg);

                    }

                    @Override
                    public void onNext(Object o) {
                        get().onAddMemberSuccess();
                    }
                });
    }
}

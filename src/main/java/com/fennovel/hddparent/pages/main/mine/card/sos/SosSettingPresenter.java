/*
 * Builds signed requests for the SOS screen and routes their results to ISosSettingView. Each of
 * the three calls puts ver, method, token, imei and any extra arguments into a map and signs it
 * with SecurityUtil.generateSign. The request then runs on the computation scheduler, delivers its
 * result on the main thread and composes the view's lifecycle transformer. querySosSettings feeds
 * showInstruction, and queryWhiteList turns the device's paired name and number parameters into
 * contacts for showPhoneBook. updatePhoneBookList joins the edited values into one
 * semicolon-separated parameter and reports onSettingSuccess or onSaveFailed.
 */
package com.fennovel.hddparent.pages.main.mine.card.sos;

import android.text.TextUtils;
import android.util.Log;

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

public class SosSettingPresenter extends BasePresenter<ISosSettingView> {

    public void querySosSettings(String token, String imei) {
        String ver = "1";
        String method = "querySOS";
        // The sign is computed over these map entries, so the map and the arguments of the request
        // call below must be kept in step.
        Map<String, String> params = new HashMap<>();
        params.put("ver", ver);
        params.put("method", method);
        params.put("token", token);
        params.put("imei", imei);
        String sign = SecurityUtil.generateSign(params);
        ApiManager.getInstance().getAppReq()
                .queryWhiteList(ver, method, token, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<InstructionBean>() {
                    @Override
                    public void onRequestFailed(int code, String errorMsg) {
                        get().onQueryFailed(code, errorMsg);
                    }

                    @Override
                    public void onNext(InstructionBean instructionBean) {
                        // A null response is reported as code -1, which the activity replaces with
                        // its own message.
                        if (null != instructionBean) {
                            get().showInstruction(instructionBean.getInstructionId(), instructionBean.getParamList());
                        } else {
                            get().onQueryFailed(-1, "");
                        }
                    }
                });
    }

    public void queryWhiteList(String token, String imei, int position) {
        String ver = "1";
        String method = "queryWhiteList";
        Map<String, String> params = new HashMap<>();
        params.put("ver", ver);
        params.put("method", method);
        params.put("token", token);
        params.put("imei", imei);
        String sign = SecurityUtil.generateSign(params);
        ApiManager.getInstance().getAppReq()
                .queryWhiteList(ver, method, token, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<InstructionBean>() {
                    @Override
                    public void onRequestFailed(int code, String errorMsg) {
                        get().onRequestFailed(code, errorMsg);
                    }

                    @Override
                    public void onNext(InstructionBean instructionBean) {
                        if (null != instructionBean) {
                            // position passes through unchanged so the view knows which row should
                            // receive the picked number.
                            parseContacts(instructionBean, position);
                        }
                    }
                });
    }

    public final void parseContacts(InstructionBean instructionBean, int position) {
        List<PhoneBean> phoneBeans = new ArrayList<>();
        List<InstructionBean.ParamListBean> paramListBeans = instructionBean.getParamList();
        // A missing parameter list is reported through onRequestFailed with code 400 and a fixed
        // message, which also dismisses the activity's waiting dialog.
        if (null == paramListBeans) {
            get().onRequestFailed(400, "未能获取到联系人列表");
            return;
        }
        // Parameters come in name-then-number pairs. The bound of size minus 1 drops an unpaired
        // trailing entry: with 5 entries, i takes 0 and 2 and reads pairs (0,1) and (2,3), and
        // entry 4 is ignored. With 0 or 1 entries the loop never runs.
        for (int i = 0; i < paramListBeans.size() - 1; i += 2) {
            InstructionBean.ParamListBean name = paramListBeans.get(i);
            InstructionBean.ParamListBean phone = paramListBeans.get(i + 1);
            // A pair with no number is skipped entirely, even when its name is set.
            if (TextUtils.isEmpty(phone.getParamVals())) {
                // 电话号码为空，跳过本次循环
                continue;
            }
            PhoneBean phoneBean = new PhoneBean();
            // A contact with no name uses its number as the display name.
            if (!TextUtils.isEmpty(name.getParamVals())) {
                phoneBean.setName(name.getParamVals());
            } else {
                phoneBean.setName(phone.getParamVals());
            }
            phoneBean.setPhone(phone.getParamVals());
            phoneBeans.add(phoneBean);
        }
        get().showPhoneBook(phoneBeans, position);
    }

    public void updatePhoneBookList(String token, String imei, List<InstructionBean.ParamListBean> params, String instructionId) {
        StringBuilder paramBuilder = new StringBuilder();
        // Each value is followed by a ';', and a null or empty value is written as nothing. For
        // example, values 123, empty and 456 give "123;;456;", and removing the last ';' leaves
        // "123;;456", so empty slots keep their positions.
        for (int i = 0; i < params.size(); i++) {
            InstructionBean.ParamListBean phoneBean = params.get(i);
            paramBuilder.append(TextUtils.isEmpty(phoneBean.getParamVals()) ? "" : phoneBean.getParamVals()).append(";");
        }
        // params must be non-empty: with no entries the builder holds no ';', lastIndexOf returns
        // -1, and deleteCharAt rejects that index.
        paramBuilder.deleteCharAt(paramBuilder.lastIndexOf(";"));
        Log.d("SosSettingPresenter", "requestUpdatePhoneBookList: param:" + paramBuilder);
        String ver = "1";
        String method = "sendInstruction";
        Map<String, String> args = new HashMap<>();
        args.put("ver", ver);
        args.put("method", method);
        args.put("token", token);
        args.put("imei", imei);
        // The joined string and instructionId are signed along with the common fields and must
        // match the values sent in the request below.
        args.put("param", paramBuilder.toString());
        args.put("instructionId", instructionId);
        String sign = SecurityUtil.generateSign(args);
        ApiManager.getInstance().getAppReq()
                .sendInstruction(ver, method, token, imei, paramBuilder.toString(), instructionId, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int code, String errorMsg) {
                        get().onSaveFailed(code, errorMsg);
                    }

                    // Any emitted item counts as success; its content is not inspected.
                    @Override
                    public void onNext(Object o) {
                        get().onSettingSuccess();
                    }

                });
    }
}

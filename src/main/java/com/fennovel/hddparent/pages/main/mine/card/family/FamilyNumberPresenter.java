/*
 * Fetches a device's family-card numbers and white list from the remote API, turns each reply's
 * flat parameter list into phone entries, and sends an edited phone book back as an instruction.
 * Every request puts ver, method, token, imei and any extra fields into a map, signs that map with
 * SecurityUtil, then passes the same values plus the signature to the request call. Replies are
 * observed on the Android main thread and composed with the view's bindLifecycle transformer.
 * Results and errors reach the screen only through IFamilyNumberView callbacks.
 */
package com.fennovel.hddparent.pages.main.mine.card.family;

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

public class FamilyNumberPresenter extends BasePresenter<IFamilyNumberView> {

    /**
     * Queries the family card for the given device; a reply goes to showFamilyNumbers and a
     * failure goes to onFamilyCardError with the server's code and message.
     */
    public void loadFamilyCard(String token, String imei) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("ver", "1");
        paramMap.put("method", "queryFamilyCard");
        paramMap.put("token", token);
        paramMap.put("imei", imei);
        // The signature is computed from the map while the request carries the arguments, so both
        // must hold the same values.
        String sign = SecurityUtil.generateSign(paramMap);
        ApiManager.getInstance().getAppReq().
                queryFamilyCard("1", "queryFamilyCard", token, imei, sign).
                observeOn(AndroidSchedulers.mainThread()).
                compose(((IFamilyNumberView)get()).bindLifecycle()).subscribe(new AppRemoteSubscriber<InstructionBean>() {
            @Override
            public void onRequestFailed(int errCode, String errMessage) {
                ((IFamilyNumberView)get()).onFamilyCardError(errCode, errMessage);
            }

            @Override
            public void onNext(InstructionBean instructionBean) {
                showFamilyNumbers(instructionBean);
            }
        });
    }

    public final void showFamilyNumbers(InstructionBean instructionBean) {
        List<PhoneBean> phoneList = new ArrayList<>();
        List<InstructionBean.ParamListBean> paramListBeans = instructionBean.getParamList();
        // params come as consecutive name/phone pairs
        for (int index = 0; index < paramListBeans.size() - 1; index += 2) {
            InstructionBean.ParamListBean name = paramListBeans.get(index);
            InstructionBean.ParamListBean phone = paramListBeans.get(index + 1);
            PhoneBean phoneBean = new PhoneBean();
            phoneBean.setName(name.getParamVals());
            phoneBean.setPhone(phone.getParamVals());
            phoneList.add(phoneBean);
        }
        // An empty result is reported as an error with code -1 and an empty message, not as an
        // empty list.
        if (phoneList.size() > 0) {
            get().onFamilyNumbers(instructionBean.getInstructionId(), phoneList);
        }else {
            get().onFamilyCardError(-1, "");
        }
    }


    /**
     * Same request shape as loadFamilyCard, for the white list; pos is not sent to the server and
     * is only passed through to onWhiteListLoaded.
     */
    public void loadWhiteList(String token, String imei, int pos) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("ver", "1");
        paramMap.put("method", "queryWhiteList");
        paramMap.put("token", token);
        paramMap.put("imei", imei);
        String sign = SecurityUtil.generateSign(paramMap);
        ApiManager.getInstance().getAppReq().
                queryWhiteList("1", "queryWhiteList", token, imei, sign).
                subscribeOn(Schedulers.computation()).
                observeOn(AndroidSchedulers.mainThread()).
                compose(((IFamilyNumberView)get()).bindLifecycle()).subscribe(new AppRemoteSubscriber<InstructionBean>() {
            @Override
            public void onRequestFailed(int errCode, String errMessage) {
                ((IFamilyNumberView)get()).onWhiteListError(errCode, errMessage);
            }

            @Override
            public void onNext(InstructionBean instructionBean) {
                // A null reply is ignored, so the view gets neither onWhiteListLoaded nor an error
                // callback.
                if (null != instructionBean) {
                    showWhiteList(instructionBean, pos);
                }
            }
        });
    }

    public final void showWhiteList(InstructionBean instructionBean, int pos) {
        List<PhoneBean> phoneList = new ArrayList<>();
        List<InstructionBean.ParamListBean> paramListBeans = instructionBean.getParamList();
        // params come as consecutive name/phone pairs; entries without a phone are skipped
        for (int index = 0; index < paramListBeans.size() - 1; index += 2) {
            InstructionBean.ParamListBean nameParam = paramListBeans.get(index);
            InstructionBean.ParamListBean phoneParam = paramListBeans.get(index + 1);
            // A pair whose phone is empty is skipped: params Mum, 123, Dad and an empty value
            // yield one entry.
            if (!TextUtils.isEmpty(phoneParam.getParamVals())) {
                PhoneBean phoneBean = new PhoneBean();
                // When the name is empty, the phone number is used as the display name.
                if (!TextUtils.isEmpty(nameParam.getParamVals())) {
                    phoneBean.setName(nameParam.getParamVals());
                }else {
                    phoneBean.setName(phoneParam.getParamVals());
                }
                phoneBean.setPhone(phoneParam.getParamVals());
                phoneList.add(phoneBean);
            }
        }
        ((IFamilyNumberView)get()).onWhiteListLoaded(phoneList, pos);
    }
    /**
     * Serialises the list as name;phone pairs joined by ';' and sends it as the param of a
     * sendInstruction request for instructionId. Null entries and empty fields become empty
     * strings, so each entry takes two slots: for (A,111) and (B,empty) the text is A;111;B; once
     * the trailing separator is removed.
     */
    public void updatePhoneBook(String token, String imei, List<PhoneBean> phoneBookList, String instructionId) {
        StringBuilder phoneBookBuild = new StringBuilder();
        for (int index = 0; index < phoneBookList.size(); index++) {
            PhoneBean phoneBook = phoneBookList.get(index);
            String name = "";
            String phone = "";
            if (null != phoneBook) {
                name = TextUtils.isEmpty(phoneBook.getName())? "" : phoneBook.getName();
                phone = TextUtils.isEmpty(phoneBook.getPhone())? "" : phoneBook.getPhone();
            }
            phoneBookBuild.append(name).append(";").append(phone).append(";");
        }
        // An empty list produces no text, so the method returns without a request or any view
        // callback.
        if (phoneBookBuild.length() == 0 || phoneBookBuild.lastIndexOf(";") == -1) {
            return;
        }
        // Only the final ';' is removed, so a last entry with no phone still ends in one
        // separator.
        phoneBookBuild.deleteCharAt(phoneBookBuild.lastIndexOf(";"));
        Log.d("FamilyNumberPresenter", "requestUpdatePhoneBookList: param:" + phoneBookBuild);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("ver", "1");
        paramMap.put("method", "sendInstruction");
        paramMap.put("token", token);
        paramMap.put("imei", imei);
        paramMap.put("param", phoneBookBuild.toString());
        paramMap.put("instructionId", instructionId);
        String sign = SecurityUtil.generateSign(paramMap);
        ApiManager.getInstance().getAppReq().
                sendInstruction("1", "sendInstruction", token, imei,phoneBookBuild.toString(), instructionId, sign).
                subscribeOn(Schedulers.computation()).
                observeOn(AndroidSchedulers.mainThread()).
                compose(((IFamilyNumberView)get()).bindLifecycle()).subscribe(new AppRemoteSubscriber<Object>() {
            @Override
            public void onRequestFailed(int errCode, String errMessage) {
                ((IFamilyNumberView)get()).onPhoneBookUpdateError(errCode, errMessage);
            }

            @Override
            public void onNext(Object o) {
                ((IFamilyNumberView)get()).onPhoneBookUpdated();
            }
        });
    }


}

/*
 * Talks to the remote API for the phone book screen. queryPhoneBook fetches the device's whitelist
 * instruction; parseContacts turns its flat name/phone parameters into PhoneBean contacts and
 * hands them to the view; updatePhoneBook sends the list back without one entry. Both requests
 * sign their parameter map with SecurityUtil, run on the computation scheduler, deliver on the
 * main thread and are bound to the view's lifecycle. The phoneSize field links the two:
 * parseContacts stores it and updatePhoneBook reads it, so a query must complete before a delete.
 */
package com.fennovel.hddparent.pages.main.mine.card.phone;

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

/**
 * des:电话簿
 */
public class PhoneBookPresenter extends BasePresenter<IPhoneBookView> {

    /**
     * Raw slot count from the last parseContacts call (one slot per name or phone). updatePhoneBook
     * sizes its array of contacts from half of it, so a phone book must be queried before anything
     * can be deleted.
     */
    public int phoneSize;

    /**
     * 请求查询电话簿
     */
    public void queryPhoneBook(String token, String imei) {
        String ver = "1";
        String method = "queryWhiteList";
        Map<String, String> params = new HashMap<>();
        params.put("ver", ver);
        params.put("method", method);
        params.put("token", token);
        params.put("imei", imei);
        // The sign is computed over exactly the values passed to queryWhiteList, so any parameter
        // added to the call must also go into params.
        String sign = SecurityUtil.generateSign(params);
        ApiManager.getInstance()
                .getAppReq()
                .queryWhiteList(ver, method, token, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<InstructionBean>() {
                    @Override
                    public void onRequestFailed(int errorCode, String errorMsg) {
                                get().onLoadError(errorCode, errorMsg);
                    }

                    @Override
                    public void onNext(InstructionBean instructionForQueryWhite) {
                                // A successful response goes through parseContacts, which itself
                                // reports either onPhoneBookLoaded or onLoadError to the view.
                                parseContacts(instructionForQueryWhite);
                    }
                });
    }

    /**
     * 更新联系人
     */
    public void updatePhoneBook(String token, String imei, int deleteIndex, List<PhoneBean> phoneBeanList, String instructionId) {

        // Each array slot becomes one "name;phone" pair. Slots left null, including the deleted
        // one, are sent as an empty pair, so the other contacts keep their positions.
        // phoneBeanList must not be longer than phoneSize / 2, or the copy below overflows the array.
        PhoneBean[] phoneBeans = new PhoneBean[phoneSize / 2];
        //添加元素
        for (int i = 0; i < phoneBeanList.size(); i++) {
            if (i != deleteIndex)
                phoneBeans[i] = phoneBeanList.get(i);
        }

        StringBuilder param = new StringBuilder();

        // Example: phoneSize 6, contacts [A/1, B/2], deleteIndex 0 builds ";;B;2;;;" before the
        // trim, and ";;B;2;;" after it.
        for (PhoneBean phoneBean : phoneBeans) {
            String name = "";
            String phone = "";
            if (phoneBean != null) {
                name = TextUtils.isEmpty(phoneBean.getName()) ? "" : phoneBean.getName();
                phone = TextUtils.isEmpty(phoneBean.getPhone()) ? "" : phoneBean.getPhone();
            }
            param.append(name);
            param.append(";");
            param.append(phone);
            param.append(";");
        }
        // Drops only the separator after the last phone, so the string holds 2 × (phoneSize / 2) −
        // 1 separators; with phoneSize 6 that is 5.
        param.deleteCharAt(param.lastIndexOf(";"));
        Log.d("PhoneBookPresenter", "requestUpdatePhoneBookList: param:" + param);
        String ver = "1";
        String method = "sendInstruction";
        Map<String, String> params = new HashMap<>();
        params.put("ver", ver);
        params.put("method", method);
        params.put("token", token);
        params.put("imei", imei);
        // param and instructionId join the signed map too, so the sign covers the contact string
        // actually sent.
        params.put("param", param.toString());
        params.put("instructionId", instructionId);
        String sign = SecurityUtil.generateSign(params);

        ApiManager.getInstance()
                .getAppReq()
                .sendInstruction(ver, method, token, imei, param.toString(), instructionId, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int errorCode, String errorMsg) {
                                get().onSaveError(errorCode, errorMsg);
                    }

                    @Override
                    public void onNext(Object o) {
                                get().onSaveSuccess();
                    }
                });
    }

    /**
     * des:解析电话簿指令
     */
    public final void parseContacts(InstructionBean instructionBean) {

        List<PhoneBean> phoneBeanList = new ArrayList<>();

        List<InstructionBean.ParamListBean> paramList = instructionBean.getParamList();
        // A missing list is reported as a load error with code 400, so the view shows its error
        // layout instead of an empty phone book.
        if (paramList == null) {
            get().onLoadError(400, "未能获取到联系人列表");
            return;
        }

        // Entries come in name/phone pairs, and stopping before size - 1 ignores a trailing
        // unpaired slot. Example: ["Mom","123","","456","Ann",""] gives Mom/123 and 456/456. The
        // third pair has no phone and is skipped, so list indexes count only filled pairs.
        for (int i = 0; i < paramList.size() - 1; i += 2) {
            InstructionBean.ParamListBean nameBean = paramList.get(i);
            InstructionBean.ParamListBean phoneBean = paramList.get(i + 1);
            if (TextUtils.isEmpty(phoneBean.getParamVals()))
                continue;

            PhoneBean contacts = new PhoneBean();
            if (!TextUtils.isEmpty(nameBean.getParamVals()))
                contacts.setName(nameBean.getParamVals());
            else
                contacts.setName(phoneBean.getParamVals());
            contacts.setPhone(phoneBean.getParamVals());
            phoneBeanList.add(contacts);
        }

        // Stored before the callback, so a delete started from the loaded list sizes its array
        // from this response.
        phoneSize = instructionBean.getPhoneSize();

        get().onPhoneBookLoaded(instructionBean.getInstructionId(), phoneSize, phoneBeanList);
    }
}

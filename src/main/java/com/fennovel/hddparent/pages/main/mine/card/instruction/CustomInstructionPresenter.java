/*
 * Signs and sends one custom instruction to the device: the typed text goes as param together with
 * the instruction id, and the outcome is reported to ICustomInstructionView as onSendSuccess or
 * onSendError.
 */
package com.fennovel.hddparent.pages.main.mine.card.instruction;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CustomInstructionPresenter extends BasePresenter<ICustomInstructionView> {

    /**
     * name is sent unchanged as param and imInstructionId as the instructionId field; both are
     * also in the signed map, so they must match the request arguments.
     */
    public void sendCustomInstruction(String token, String imei, String name, String imInstructionId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("ver", "1");
        paramMap.put("method", "sendInstruction");
        paramMap.put("token", token);
        paramMap.put("imei", imei);
        paramMap.put("param", name);
        paramMap.put("instructionId", imInstructionId);
        String sign = SecurityUtil.generateSign(paramMap);
        ApiManager.getInstance().getAppReq().
                sendInstruction("1", "sendInstruction", token, imei, name, imInstructionId, sign).
                subscribeOn(Schedulers.computation()).
                observeOn(AndroidSchedulers.mainThread()).
                compose(((ICustomInstructionView)get()).bindLifecycle()).subscribe(new AppRemoteSubscriber<Object>() {
            @Override
            public void onRequestFailed(int errCode, String errMessage) {
                ((ICustomInstructionView)get()).onSendError(errCode, errMessage);
            }

            // The reply body is ignored; any delivered item counts as success.
            @Override
            public void onNext(Object o) {
                ((ICustomInstructionView)get()).onSendSuccess();
            }
        });
    }

}

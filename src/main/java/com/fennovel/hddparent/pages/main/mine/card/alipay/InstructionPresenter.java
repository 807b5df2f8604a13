/*
 * Sends one signed device command to the server and reports the result to the view on the main
 * thread.
 */
package com.fennovel.hddparent.pages.main.mine.card.alipay;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class InstructionPresenter extends BasePresenter<IInstructionView> {

     public void sendCommand(String token,String imei,String command){
         Map<String, String> params = new HashMap<>();
         params.put("ver", "1");
         params.put("method", command);
         params.put("token", token);
         params.put("imei", imei);
         // The sign covers ver "1", method, token and imei, so these values must match what
         // sendInstruction sends, including the "1" passed first.
         String sign = SecurityUtil.generateSign(params);
         ApiManager.getInstance()
                 .getAppReq()
                 .sendInstruction("1",command,token,imei,sign)
                 .subscribeOn(Schedulers.computation())
                 .observeOn(AndroidSchedulers.mainThread())
                 .compose(get().bindLifecycle())
                 .subscribe(new AppRemoteSubscriber<Object>() {
                     @Override
                     public void onRequestFailed(int errorCode, String errorMsg) {
                         get().onOperationError(errorCode, errorMsg);
                     }

                     // Any emitted response counts as success and its content is not inspected;
                     // the command string is passed back so the view can pick its message.
                     @Override
                     public void onNext(Object response) {
                         get().onOperationSuccess(command);
                     }
                 });
     }
}

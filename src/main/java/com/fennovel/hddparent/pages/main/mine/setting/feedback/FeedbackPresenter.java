/*
 * Sends one feedback entry to the server and reports the result to the attached IFeedbackView.
 * submitFeedback signs the request parameters with SecurityUtil and posts them on a computation
 * thread. It delivers the result on the main thread and binds the stream to the view's lifecycle
 * through bindLifecycle.
 */
package com.fennovel.hddparent.pages.main.mine.setting.feedback;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class FeedbackPresenter extends BasePresenter<IFeedbackView> {

    public void submitFeedback(String token, String content, String type){
        String ver = "1";
        String method = "insertFeedback";
        // This map only feeds the signature. The same five values are passed again one by one to
        // postFeedback, so both places must list the same values.
        Map<String, String> params = new HashMap<>();
        params.put("ver", ver);
        params.put("method", method);
        params.put("token", token);
        params.put("opinionContent", content);
        params.put("type", type);
        String sign = SecurityUtil.generateSign(params);
        ApiManager.getInstance().getAppReq()
                .postFeedback(ver, method, token, content, type, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    // Any response counts as success, and its content is ignored.
                    @Override
                    public void onNext(Object stringAppResponse) {
                        get().onSubmitSuccess();
                    }

                    // Request failures arrive here with the code and message from
                    // AppRemoteSubscriber and go straight to the view.
                    @Override
                    public void onRequestFailed(int errorNo, String errorMsg) {
                        get().onSubmitError(errorNo, errorMsg);
                    }
                });
    }
}

/*
 * Contract a retrieve-password screen fulfils so its presenter can report code sending and
 * verification results, show messages and bind requests to its lifecycle.
 */
package com.fennovel.hddparent.pages.start.reset;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IRetrievePasswordView extends BaseView {
    <T> LifecycleTransformer<T> bindLifecycle();

    void onVerifyCodeFailed(int errorCode, String desc);

    void onSendCodeFailed(int errorCode, String desc);

    void onVerifyCodeSuccess(String code);

    void showMessage(String message);
}

/*
 * Contract through which RegisterPresenter reports sign-up and code-sending results, plus a
 * lifecycle binding for its requests.
 */
package com.fennovel.hddparent.pages.start.register;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IRegisterView extends BaseView {

    void onRegisterSuccess(String token);

    void onRegisterError(int code, String msg);

    void onCodeSendSuccess();

    void onCodeSendError(int code, String msg);

    <T> LifecycleTransformer<T> bindLifecycle();
}

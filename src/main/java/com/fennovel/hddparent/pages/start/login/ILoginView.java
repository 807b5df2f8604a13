/*
 * Callbacks a login screen provides, so its presenter can bind requests to the screen's lifecycle
 * and report a login's result or error.
 */
package com.fennovel.hddparent.pages.start.login;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.LoginBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface ILoginView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();

    void onLoginSuccess(LoginBean loginBean);

    void showError(int errorCode, String msg);

}

/*
 * Contract a reset-password screen fulfils so its presenter can report the reset outcome and bind
 * requests to its lifecycle.
 */
package com.fennovel.hddparent.pages.start.reset;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IResetPasswordView extends BaseView{
    void onResetFailed(int errorCode, String desc);

    <T> LifecycleTransformer<T> bindLifecycle();

    void onResetSuccess();
}

/*
 * Callbacks the new-account presenter uses to report validation and update results, plus a
 * lifecycle transformer that ties its requests to this view.
 */
package com.fennovel.hddparent.pages.main.mine.setting.account.verification.account;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface INewAccountView extends BaseView {

    void onValidateFailed(int code, String msg);

    void onUpdateFailed(int code, String msg);

    void onVerificationCodeSent();

    void onAccountUpdated();

    <T> LifecycleTransformer<T> lifecycleTransformer();
}

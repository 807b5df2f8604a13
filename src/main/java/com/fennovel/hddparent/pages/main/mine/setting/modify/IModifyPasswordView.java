/*
 * Result callbacks for a password change, implemented by ModifyPasswordActivity, plus a lifecycle
 * transformer accessor.
 */
package com.fennovel.hddparent.pages.main.mine.setting.modify;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IModifyPasswordView extends BaseView {
    void onPasswordModified();

    void onModifyError(int code, String error);

    <T> LifecycleTransformer<T> bindLifecycle();
}

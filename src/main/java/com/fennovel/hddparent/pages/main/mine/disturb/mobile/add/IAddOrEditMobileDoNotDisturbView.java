/*
 * Callbacks the presenter uses to report add or update results, plus the lifecycle transformer it
 * applies to its requests.
 */
package com.fennovel.hddparent.pages.main.mine.disturb.mobile.add;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IAddOrEditMobileDoNotDisturbView extends BaseView {
    void onUpdateSuccess();

    void onAddSuccess();

    void onUpdateFailed(int code, String msg);

    <T> LifecycleTransformer<T> bindLifecycle();

    void onAddFailed(int code, String msg);
}

/*
 * Declares the callbacks the do-not-disturb presenter makes into its screen: the list load result,
 * the delete and switch outcomes, load errors, and a lifecycle transformer that ties each request
 * to the screen's lifetime.
 */
package com.fennovel.hddparent.pages.main.mine.disturb.mobile;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.MobileDisturbBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IMobileDoNotDisturbView extends BaseView {

    void showError(int errorCode, String errorMessage);

    void onListLoaded(MobileDisturbBean onDisturbEntry);

    void onDeleteSucceeded();

    void onDeleteFailed(int errorCode, String errorMessage);

    void onSwitchChanged(boolean isChecked);

    void onSwitchFailed(int errorCode, String errorMessage);

    <T> LifecycleTransformer<T> bindLifecycle();
}

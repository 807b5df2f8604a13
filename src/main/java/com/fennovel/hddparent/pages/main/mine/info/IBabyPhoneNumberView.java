/*
 * Callbacks BabyPhoneNumberPresenter uses to report a phone number save, plus the lifecycle
 * transformer its request is bound to.
 */
package com.fennovel.hddparent.pages.main.mine.info;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IBabyPhoneNumberView extends BaseView {
    void showPhoneSaveError(int errorCode, String error);

    void onPhoneSaved(String phone);

    <T> LifecycleTransformer<T> bindLifecycle();
}

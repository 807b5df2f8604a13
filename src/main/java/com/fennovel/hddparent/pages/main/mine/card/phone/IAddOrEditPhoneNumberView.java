/*
 * Callbacks that AddOrEditPhoneNumberPresenter calls after a save or delete request, plus the
 * lifecycle transformer it composes into those requests.
 */
package com.fennovel.hddparent.pages.main.mine.card.phone;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IAddOrEditPhoneNumberView extends BaseView {

    void onDeleteSuccess();
    void onDeleteError(int errorCode, String errorMsg);

    <T> LifecycleTransformer<T> bindLifecycle();

    void onSaveError(int errorCode, String errorMsg);

    void onSaveSuccess();

}

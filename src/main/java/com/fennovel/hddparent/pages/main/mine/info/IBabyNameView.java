/*
 * Callbacks BabyNamePresenter uses to report a nickname save, plus the lifecycle transformer its
 * request is bound to.
 */
package com.fennovel.hddparent.pages.main.mine.info;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IBabyNameView extends BaseView {
    void showNameSaveError(int errorCode, String error);

    void onNameSaved(String nikeName);

    <T> LifecycleTransformer<T> bindLifecycle();
}

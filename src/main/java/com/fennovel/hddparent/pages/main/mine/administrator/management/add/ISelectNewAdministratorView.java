/*
 * The callbacks for choosing a new administrator: success, an error with code and message, and a
 * request lifecycle transformer.
 */
package com.fennovel.hddparent.pages.main.mine.administrator.management.add;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface ISelectNewAdministratorView extends BaseView {

    void onNewAdministratorSelected();

    void showSelectError(int errorCode,String msg);

    <T> LifecycleTransformer<T> bindLifecycle();
}

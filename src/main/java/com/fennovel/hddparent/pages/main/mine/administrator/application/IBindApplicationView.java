/*
 * Callbacks the presenter uses to report each bind-application request. There is one success and
 * one error method per request, and the success methods carry the row position. bindLifecycle lets
 * requests be tied to the view's lifecycle.
 */
package com.fennovel.hddparent.pages.main.mine.administrator.application;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.BindBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IBindApplicationView extends BaseView {
    void onListLoaded(List<BindBean> list);

    void onListError(int errorCode, String errorMsg);

    void onStatusUpdateSuccess(int position);

    void onStatusUpdateError(int errorCode, String errorMsg);

    void onDeleteSuccess(int position);

    void onDeleteError(int errorCode, String errorMsg);

    void onReapplySuccess(int position);

    void onReapplyError(int errorCode, String errorMsg);

    <T> LifecycleTransformer<T> bindLifecycle();
}

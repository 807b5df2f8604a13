/*
 * Declares what SchoolGuardPresenter calls back on: a lifecycle transformer for its request, the
 * fence list on success, and the code and message on failure.
 */
package com.fennovel.hddparent.pages.main.mine.security.school;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.FenceBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface ISchoolGuardView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();

    void showFences(List<FenceBean> list);

    void onQueryResult(int code, String msg);
}

/*
 * Callbacks BoundMemberPresenter needs: a lifecycle transformer for its request, error reporting,
 * and delivery of the fetched AdminBean.
 */
package com.fennovel.hddparent.pages.main.mine.administrator;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.AdminBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * 当前界面View
 */
public interface IBoundMemberView extends BaseView {
    <T> LifecycleTransformer<T> bindLifecycle();

    void showError(int errCode, String errMsg);

    void onAdminReceived(AdminBean adminBean);
}

package com.fennovel.hddparent.pages.main;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.AdminBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * Contract between MainPresenter and MainActivity; the presenter calls these only from the main
 * thread, after observeOn.
 */
public interface IMainView extends BaseView {
    <T>
    LifecycleTransformer<T> bindLifecycle();

    void showAdminInfo(AdminBean bean);

    void showUpdateTips(String downloadUrl, boolean hasNewVersion, boolean forcedUpdates, String versionName, String descries);

    void onUpdateFailed(int errorCode, String errorMsg);
    void onLoadUnreadFailed(final int errorCode, final String errorMsg);
}

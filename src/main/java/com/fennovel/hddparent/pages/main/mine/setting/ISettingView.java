package com.fennovel.hddparent.pages.main.mine.setting;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * View contract for the settings screen; logout means deleting the account, sign out means ending
 * the session, each with its own success and error callback.
 */
public interface ISettingView extends BaseView {

    /**
     * 退出账号失败
     * @param code 错误码
     * @param error 错误信息
     */
    void onLogoutError(int code, String error);

    /**
     * 绑定生命周期
     */
    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * 退出成功后
     */
    void onLogoutSuccess();

    /**
     * 登出账号失败
     */
    void onSignOutError(int code, String error);

    /**
     * 登出账号成功
     */
    void onSignOutSuccess();
}

package com.fennovel.hddparent.pages.main.mine.setting.account.verification.password;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * 密码验证视图接口
 */
public interface IPasswordVerificationView extends BaseView {

    /**
     * 绑定生命周期
     * @param <T> 对象
     * @return bindToLifecycle()
     */
    <T> LifecycleTransformer<T> bindToLifecycleTransformer();

    /**
     * 密码校验失败
     * @param errorNo       错误码
     * @param errorMessage  返回的提示信息
     */
    void showPasswordError(int errorNo,String errorMessage);

    /**
     * 密码校验成功
     */
    void onPasswordVerified();

}

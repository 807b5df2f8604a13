package com.fennovel.hddparent.pages.main.mine.setting.account.verification.message;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * 手机验证视图接口
 */
public interface IMessageVerificationView extends BaseView {

    /**
     * 绑定生命周期
     * @param <T> 对象
     * @return bindToLifecycle()
     */
    <T> LifecycleTransformer<T> bindToLifecycleTransformer();

    /**
     * 获取验证码失败
     * @param errorNo       错误码
     * @param errorMessage  返回的提示信息
     */
    void showSendCodeError(int errorNo,String errorMessage);

    /**
     * 验证码校验成功
     */
    void onVerifySuccess(String code);

    /**
     * 验证码校验失败
     * @param errorNo       错误码
     * @param errorMessage  返回的提示信息
     */
    void showVerifyError(int errorNo,String errorMessage);

    /**
     * 验证码发送成功
     */
    void showCodeSent();
}

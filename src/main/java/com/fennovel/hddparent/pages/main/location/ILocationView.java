package com.fennovel.hddparent.pages.main.location;

import com.baidu.mapapi.model.LatLng;
import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.LocationBean;
import com.fennovel.hddparent.pages.entity.PhoneListBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * <p>Description  : 实时定位。</p>
 */
public interface ILocationView extends BaseView {
    /**
     * 显示进度
     */
    void showLoading();

    /**
     * 绑定生命周期
     *
     * @param <T> 默认
     * @return {@link LifecycleTransformer}
     */
    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * 结果回调
     *
     * @param clientId  编号
     * @param url       文本
     * @param isSuccess 标记
     */
    void onResult(int clientId, String url, boolean isSuccess);

    /**
     * 显示当前位置
     *
     * @param bean     {@link LocationBean}
     * @param isSource 标记
     */
    void showLocation(LocationBean bean, boolean isSource);

    /**
     * 移动地图到指定位置
     *
     * @param coord {@link LatLng}
     */
    void moveToLatLng(LatLng coord);

    /**
     * 显示错误提示
     *
     * @param taskId  编号
     * @param message 提示信息
     */
    void showErrorTip(int taskId, String message);

    /**
     * 显示亲情号列表
     *
     * @param phoneList {@link PhoneListBean} 列表
     */
    void showPhoneList(List<PhoneListBean> phoneList);

    /**
     * 设置状态
     *
     * @param status 状态
     */
    void setStatus(int status);

    /**
     * 隐藏进度
     */
    void hideLoading();

    /**
     * 显示错误Dialog
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void showErrorDialog(int errorCode, String errorMsg);

    /**
     * 显示错误Toast
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void showFailure(int errorCode, String errorMsg);

    /**
     * 显示ToastAlert
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void showAlert(int errorCode, String errorMsg);

    /**
     * 弹出提示
     *
     * @param alert 错误提示
     */
    void showToast(String alert);

    /**
     * 显示信息
     *
     * @param msg message
     */
    void showMessage(String msg);
}

/*
 * Callback contract that the temperature presenter uses: it ties requests to the screen's
 * lifecycle, then hands back either a page of temperature records or a response code with a
 * message.
 */
package com.fennovel.hddparent.pages.main.mine.temperature;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.TemperatureBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface ITemperatureView extends BaseView {

    /**
     * 依附宿主生命周期
     */
    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * 显示测温
     */
    void showTemperatures(List<TemperatureBean> temperatureList);

    /**
     * 请求错误
     */
    void onRequestError(int code, String msg);

}

package com.fennovel.hddparent.pages.main.alarm;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.MessageBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * @desc 警报模块View接口
 **/
public interface IAlarmView extends BaseView {
    /**
     * 绑定生命周期
     */
    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * 首页消息列表加载完成
     * @param list List<MessageBean>
     */
    void onAlarmsLoaded(List<MessageBean> list);

    /**
     * 加载列表时出错
     */
    void onLoadError(int errorCode, String errorMsg);

}

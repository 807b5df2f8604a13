/*
 * Callbacks ClassSchedulePresenter uses to reach the schedule screen: lifecycle binding for its
 * request, the loaded list, or an error code with message.
 */
package com.fennovel.hddparent.pages.main.mine.schedule;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.ClassScheduleBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IClassScheduleView extends BaseView {
    <T> LifecycleTransformer<T> bindLifecycle();

    void onScheduleLoadFailed(int errorCode, String msg);

    void showSchedule(List<ClassScheduleBean> scheduleBeans);
}

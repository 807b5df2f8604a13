/*
 * Callbacks the alarm presenter uses to reach the screen: lifecycle binding for its request, one
 * page of records, or an error code with message.
 */
package com.fennovel.hddparent.pages.main.mine.school;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.AlarmBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IEnteringOrLeavingSchoolAlarmView extends BaseView {
    <T> LifecycleTransformer<T> bindLifecycle();

    void onAlarmListLoadFailed(int errorCode, String msg);

    void showAlarmList(List<AlarmBean> alarmBeans);
}

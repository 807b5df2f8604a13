/*
 * Callbacks the alarm presenter drives: a page of alarms, a failure code with its message, and a
 * lifecycle binding for requests.
 */
package com.fennovel.hddparent.pages.main.alarm.safety;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.AlarmBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface ISafetyReminderView extends BaseView {
	void showAlarmList(List<AlarmBean> alarmBeans);

	void showError(int errCode, String errMsg);

	<T> LifecycleTransformer<T> bindLifecycle();
}

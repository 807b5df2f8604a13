/*
 * Callbacks through which AlarmMessageSettingPresenter reports query results and toggle outcomes
 * to its view, plus the lifecycle transformer it applies to each request.
 */
package com.fennovel.hddparent.pages.main.mine.alarm;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.AlarmSettingBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IAlarmMessageSettingView extends BaseView{

    void showAlarmSettings(List<AlarmSettingBean> settings);

    void showQueryError(int code, String msg);

    /**
     * Both carry the adapter position that was sent with the request.
     */
    void updateAlarmStatus(int position, boolean isChecked);
    void onAlarmSettingFailed(int code, String msg, int position);

    <T> LifecycleTransformer<T> getLifecycleTransformer();
}

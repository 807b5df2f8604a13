/*
 * Callbacks for the temperature record list: records on success, a code and message on failure,
 * and a lifecycle transformer for requests.
 */
package com.fennovel.hddparent.pages.main.mine.health;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.TemperatureRecordBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface ITemperatureRecordView extends BaseView {

    void showRecordError(int code, String message);

    <T> LifecycleTransformer<T> bindLifecycle();

    void showRecords(List<TemperatureRecordBean> record);
}

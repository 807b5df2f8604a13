/*
 * Callbacks HealthPresenter drives: today's reading or its error, chart axes or chart error, and a
 * lifecycle transformer that ties requests to the screen.
 */
package com.fennovel.hddparent.pages.main.mine.health;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.TemperatureRecordBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IHealthView extends BaseView {

    void showError(int code, String msg);

    <T> LifecycleTransformer<T> bindLifecycle();

    void showTemperature(TemperatureRecordBean temperatureRecordBean);

    void showLineChart(List<String> xScale, List<Float> yScale);

    void showChartError(int code, String msg);

}

/*
 * Loads today's temperature and the chart history for HealthActivity from the remote API. Each
 * call builds a map of ver, method, token and imei, gets a sign from SecurityUtil over that map,
 * then sends the same four values plus the sign. Work is subscribed on the computation scheduler,
 * delivered on the main thread, and bound to the view's lifecycle. Chart records are sorted and
 * split into two index-aligned lists before reaching the view.
 */
package com.fennovel.hddparent.pages.main.mine.health;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.LineChartTemperatureBean;
import com.fennovel.hddparent.pages.entity.TemperatureRecordBean;
import com.fennovel.hddparent.tools.utils.DateUtil;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthPresenter extends BasePresenter<IHealthView> {

    public void loadTodayTemperature(String token, String imei) {
        // The sign covers exactly these four entries, and they repeat the values passed to the
        // request below, so the two should change together.
        final Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "getTodayTemperature");
        params.put("token", token);
        params.put("imei", imei);

        final String sign = SecurityUtil.generateSign(params);

        ApiManager.getInstance().getAppReq().getTodayTemperature(
                "1", "getTodayTemperature", token, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<TemperatureRecordBean>() {
                    @Override
                    public void onRequestFailed(int errorCode, String msg) {
                        HealthPresenter.this.get().showError(errorCode, msg);
                    }

                    @Override
                    public void onNext(TemperatureRecordBean record) {
                        // The record may be null; showTemperature handles that as not detected.
                        HealthPresenter.this.get().showTemperature(record);
                    }
                });
    }

    public void loadLineChart(String token, String imei) {
        final Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "getLineChart");
        params.put("token", token);
        params.put("imei", imei);

        final String sign = SecurityUtil.generateSign(params);

        ApiManager.getInstance().getAppReq().getLineChart(
                "1", "getLineChart", token, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<LineChartTemperatureBean>>() {
                    @Override
                    public void onRequestFailed(int errorCode, String msg) {
                        HealthPresenter.this.get().showChartError(errorCode, msg);
                    }

                    @Override
                    public void onNext(List<LineChartTemperatureBean> record) {
                        // Sorts the list in place by LineChartTemperatureBean's own ordering, so
                        // the points reach the chart in that order.
                        Collections.sort(record);
                        HealthPresenter.this.renderChart(record);
                    }
                });
    }

    /**
     * Turns sorted records into parallel axis lists: entry i gives the i-th X label and the i-th Y
     * value. A null or empty list is reported as a chart error with code -1 and an empty message,
     * which clears the chart the same way a failed request does.
     */
    public final void renderChart(List<LineChartTemperatureBean> record) {
        if (record == null || record.isEmpty()) {
            get().showChartError(-1, "");
            return;
        }

        final List<String> xScale = new ArrayList<>();
        final List<Float> yScale = new ArrayList<>();
        for (LineChartTemperatureBean lineChartTemperatureBean :
                record) {
            // Reads postTime with the yyyy-MM-dd pattern and rewrites it as MM/dd for a short axis
            // label.
            final String date = DateUtil.convertDateFormat(
                    "yyyy-MM-dd"
                    , "MM/dd"
                    , lineChartTemperatureBean.getPostTime());

            xScale.add(date);

            // Cast to float because the chart's Y list holds Float values.
            yScale.add((float) lineChartTemperatureBean.getTemperature());
        }

        get().showLineChart(xScale, yScale);
    }
}

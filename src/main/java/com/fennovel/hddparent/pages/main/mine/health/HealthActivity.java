/*
 * Shows today's body temperature and a temperature line chart for the stored device. initView
 * reads token and imei from Hawk, shows the baby name, the not-detected placeholder and a fixed Y
 * axis. processLogic then loads the chart once, while onResume reloads today's reading each time
 * the screen returns. Both loads use token and imei, so initView must run before them.
 * HealthPresenter answers on the main thread through showTemperature or showError, and through
 * showLineChart or showChartError. Tapping the history label opens TemperatureRecordActivity.
 */
package com.fennovel.hddparent.pages.main.mine.health;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.enums.StatusBarMode;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.entity.DeviceBean;
import com.fennovel.hddparent.pages.entity.TemperatureRecordBean;
import com.fennovel.hddparent.tools.Information;
import com.fennovel.hddparent.tools.utils.DateUtil;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.fennovel.hddparent.view.CustomerLineChart;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

public class HealthActivity extends BaseActivity<HealthPresenter> implements IHealthView {

    /**
     * Y-axis ticks in whole degrees, 36 through 42, seven values. They are built in the
     * constructor and handed to the chart in initView.
     */
    public List<Float> temperatureScale;

    @BindView(R.id.iv_health_bg)
    public AppCompatImageView ivHealthBackground;

    @BindView(R.id.iv_health_back)
    public AppCompatImageView ivHealthBack;

    @BindView(R.id.tv_health_temperature)
    public AppCompatTextView tvHealthTemperature;

    @BindView(R.id.tv_health_status)
    public AppCompatTextView tvHealthStatus;

    @BindView(R.id.tv_health_date)
    public AppCompatTextView tvHealthDate;

    @BindView(R.id.tv_health_temperature_record)
    public AppCompatTextView tvHealthTemperatureRecord;

    @BindView(R.id.tv_health_historical_temperature_record)
    public AppCompatTextView tvHealthHistoricalTemperatureRecord;

    @BindView(R.id.lc_health_line_chart)
    public CustomerLineChart lcHealthLineChart;

    public String token;
    public String imei;

    public HealthActivity() {
        temperatureScale = new ArrayList<Float>() {{
            add(36F);
            add(37F);
            add(38F);
            add(39F);
            add(40F);
            add(41F);
            add(42F);
        }};
    }

    /**
     * Placeholder state: a 0.0 reading, today's date, the not-detected text and the not-detected
     * backgrounds. It is used at start-up, for a null record and on any request error.
     */
    public final void showNotDetected() {
        ivHealthBackground.setImageResource(R.drawable.img_temperature_not_detected);
        tvHealthTemperature.setText("0.0℃");
        tvHealthDate.setText(DateUtil.formatNow("yyyy-MM-dd"));
        tvHealthStatus.setText(getString(R.string.activity_health_status_not_detected));
        tvHealthStatus.setBackgroundResource(R.drawable.mine_health_not_detected_bg);
    }

    private void showStateColor(float temperature) {
        // 体温不高于 37.2 视为正常
        if (temperature <= 37.2F) {
            ivHealthBackground.setImageResource(R.drawable.img_temperature_normal);
            tvHealthStatus.setBackgroundResource(R.drawable.mine_health_normal_bg);
        } else {
            ivHealthBackground.setImageResource(R.drawable.img_temperature_fever);
            tvHealthStatus.setBackgroundResource(R.drawable.mine_health_fever_bg);
        }
    }

    @Override
    public void showError(int code, String msg) {
        // On failure the screen drops back to the placeholder, so a reading shown earlier does not
        // stay up.
        showNotDetected();
        ToastUtil.showShort(msg);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void showTemperature(TemperatureRecordBean temperatureRecordBean) {
        // A null record is treated as no reading yet.
        if (temperatureRecordBean == null) {
            showNotDetected();
            return;
        }

        final float temperature = temperatureRecordBean.getTemperature();
        // Float concatenation always gives one or more decimals: 36.5F shows "36.5℃" and 37F shows
        // "37.0℃".
        tvHealthTemperature.setText(temperature + "℃");
        showStateColor(temperature);
        tvHealthDate.setText(temperatureRecordBean.getPostTime());
        tvHealthStatus.setText(temperatureRecordBean.getTemperatureStatus());
    }

    @Override
    public void showLineChart(List<String> xScale, List<Float> yScale) {
        lcHealthLineChart.setChartData(xScale, yScale);
    }

    @Override
    public void showChartError(int code, String msg) {
        // A failed chart load passes null for both axes rather than keeping earlier data.
        lcHealthLineChart.setChartData(null, null);
    }

    @Override
    public TopBarType getTopBarType() {
        return TopBarType.None;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        token = Hawk.get("token");
        imei = Hawk.get("imei");
        DeviceBean info = Information.getInfo().getDevice();
        // With no device info, the name falls back to an empty string instead of failing.
        String babyName = info != null ? info.getBabyname() : "";
        tvHealthTemperatureRecord.setText(getString(R.string.activity_health_name, babyName));
        showNotDetected();
        lcHealthLineChart.setYAxis(temperatureScale);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, for example after coming back from the record page. The chart is
        // requested only once, in processLogic.
        mPresenter.loadTodayTemperature(token, imei);
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        mPresenter.loadLineChart(token, imei);
    }

    @Override
    public void setListener() {
        setOnClick(ivHealthBack, view -> onBackPressed());
        setOnClick(tvHealthHistoricalTemperatureRecord, view -> ActivityUtils.startActivity(HealthActivity.this, TemperatureRecordActivity.class));
    }

    @Override
    public StatusBarMode showBarStatus() {
        return StatusBarMode.Screen;
    }

    @Override
    public HealthPresenter createPresenter() {
        return new HealthPresenter();
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_health;
    }
}

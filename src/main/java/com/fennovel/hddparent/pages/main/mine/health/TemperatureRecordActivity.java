/*
 * Lists the temperature records for one chosen day, starting with today. Picking a date, pulling
 * to refresh and retrying from the error layout all go through request. request shows the loading
 * layout and asks TemperatureRecordPresenter for the range from 00:00:00 to 23:59:59 of the
 * selected day. The presenter answers with showRecords or showRecordError. Both stop the refresh
 * indicator; the first swaps in the list, the second shows the empty layout for code 400 and the
 * error layout otherwise. processLogic must register mBaseLoadService before the first request.
 */
package com.fennovel.hddparent.pages.main.mine.health;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.enums.StatusBarMode;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.callback.EmptyCallback;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.callback.LoadingCallback;
import com.fennovel.hddparent.pages.adapter.TemperatureRecordAdapter;
import com.fennovel.hddparent.pages.dialog.DatePickerDialog;
import com.fennovel.hddparent.pages.entity.TemperatureRecordBean;
import com.fennovel.hddparent.tools.utils.DateUtil;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.fennovel.hddparent.view.BarButtonView;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.Collection;
import java.util.List;

public class TemperatureRecordActivity extends BaseActivity<TemperatureRecordPresenter> implements ITemperatureRecordView {

    @BindView(R.id.ll_temperature_record_list_bg)
    public LinearLayout llTemperatureRecordListBg;

    @BindView(R.id.srl_temperature_record_layout)
    public SmartRefreshLayout srlTemperatureRecordLayout;

    @BindView(R.id.rv_temperature_record_list)
    public RecyclerView rvTemperatureRecordList;

    @BindView(R.id.bbv_temperature_record_date)
    public BarButtonView bbvTemperatureRecordDate;

    /**
     * A new dialog is created on each tap of the date button and replaces this reference.
     */
    public DatePickerDialog datePickerDialog;
    public TemperatureRecordAdapter adapter;

    public String token;
    public String imei;

    /**
     * yyyy-MM-dd text of the day being shown. It starts at today, is changed only by the picker,
     * and feeds both the date button and the request range.
     */
    public String selectedDate;

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public TopBarType getTopBarType() {
        return TopBarType.TitleBar;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.main_mine_health);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        srlTemperatureRecordLayout.setRefreshHeader(new ClassicsHeader(this));
        // Load-more is off because one request returns the whole day.
        srlTemperatureRecordLayout.setEnableLoadMore(false);

        adapter = new TemperatureRecordAdapter();

        rvTemperatureRecordList.setLayoutManager(new LinearLayoutManager(this));
        rvTemperatureRecordList.setAdapter(adapter);

        token = Hawk.get("token");
        imei = Hawk.get("imei");

        selectedDate = DateUtil.formatNow("yyyy-MM-dd");
        bbvTemperatureRecordDate.setEndText(selectedDate);
    }

    @Override
    public void showRecords(List<TemperatureRecordBean> record) {
        // Switches the load layout back to the content, then stops any pull-to-refresh in
        // progress.
        showSuccess();
        srlTemperatureRecordLayout.finishRefresh();
        adapter.setList(record);
    }

    @Override
    public void onNetReload(View v) {
        // Retry from the error layout reloads the same selected day.
        super.onNetReload(v);
        request();
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        // Registers LoadSir over the list background only when no load service exists yet. request
        // and the error handlers use mBaseLoadService without a null check.
        if (mBaseLoadService == null) {
            mBaseLoadService = LoadSir.getDefault().register(llTemperatureRecordListBg, this::onNetReload);
        }

        request();
    }

    public final void request() {
        showLayout(LoadingCallback.class);
        // Applied after the loading layout is shown; it removes that layout's background so the
        // list area's own background stays visible.
        mBaseLoadService.setCallBack(LoadingCallback.class, (context, view) -> {
            final LinearLayout llLoadingCallbackRoot = view.findViewById(R.id.ll_loading_callback_root);
            llLoadingCallbackRoot.setBackground(null);
        });

        // A selected day D becomes the pair "D 00:00:00" and "D 23:59:59", so the request covers
        // that whole calendar day.
        mPresenter.fetchTemperatureRecords(token, imei, selectedDate + " 00:00:00", selectedDate + " 23:59:59");
    }

    @Override
    public void setListener() {
        setOnClick(bbvTemperatureRecordDate, v -> {
            // Choosing a date stores it, shows it on the button and reloads at once.
            datePickerDialog = new DatePickerDialog(TemperatureRecordActivity.this, date -> {
                selectedDate = date;
                bbvTemperatureRecordDate.setEndText(selectedDate);
                request();
            });
            datePickerDialog.show();
        });

        srlTemperatureRecordLayout.setOnRefreshListener(refreshLayout -> request());
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_temperature_record;
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public boolean isShowSuccess() {
        return false;
    }

    @Override
    public void onContentViewInitCompleted(View contentView) {

    }

    @Override
    public StatusBarMode showBarStatus() {
        return StatusBarMode.Color;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.background_color;
    }

    @Override
    public TemperatureRecordPresenter createPresenter() {
        return new TemperatureRecordPresenter();
    }

    @Override
    public void showRecordError(int code, String message) {
        srlTemperatureRecordLayout.finishRefresh();
        // Code 400 is treated as "no records for this day": the list is cleared and the empty
        // layout shows a fixed tip on a rounded background. Any other code shows the message as a
        // toast and switches to the error layout, whose retry leads to onNetReload.
        if (code == 400) {
            adapter.setList((Collection) null);
            showLayout(EmptyCallback.class);
            mBaseLoadService.setCallBack(EmptyCallback.class, (context, view) -> {
                view.setBackgroundResource(R.drawable.general_background_r12);
                AppCompatTextView tvEmptyTip = view.findViewById(R.id.tv_empty_tip);
                tvEmptyTip.setText("暂无体温检测数据。");
            });
        } else {
            ToastUtil.showShort(message);
            showLayout(ErrorCallback.class);
            mBaseLoadService.setCallBack(ErrorCallback.class, (context, view) -> {
                view.setBackground(ContextCompat.getDrawable(TemperatureRecordActivity.this, R.drawable.general_background_r12));
            });
        }

    }
}

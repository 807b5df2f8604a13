/*
 * Shows a paged list of attendance alarm records, with time headers and pull-to-refresh plus
 * load-more. initView reads token and imei and wires up the adapter, TimeHeadItemHelper and
 * TimeHeadItemDecoration. setListener turns refresh and load-more gestures into presenter requests
 * for a page number. pageNum and alarmList are the shared state: showAlarmList and
 * onAlarmListLoadFailed read pageNum to decide whether a response replaces or extends the list.
 * The helper keeps the accumulated list so the decoration can ask getTime for a row's header.
 */
package com.fennovel.hddparent.pages.main.mine.school;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.callback.LoadingCallback;
import com.fennovel.hddparent.pages.adapter.SchoolAlarmListRecyclerAdapter;
import com.fennovel.hddparent.pages.adapter.decoration.TimeHeadItemDecoration;
import com.fennovel.hddparent.pages.adapter.decoration.TimeHeadItemHelper;
import com.fennovel.hddparent.pages.entity.AlarmBean;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EnteringOrLeavingSchoolAlarmActivity extends BaseActivity<EnteringOrLeavingSchoolAlarmPresenter>
        implements IEnteringOrLeavingSchoolAlarmView, TimeHeadItemDecoration.IOnTimeHeadTitleCallback {
    @BindView(R.id.srl_entering_or_leaving_school_alarm_refresh)
    public SmartRefreshLayout srlEnteringOrLeavingSchoolAlarmRefresh;
    @BindView(R.id.rv_entering_or_leaving_school_alarm_list)
    public RecyclerView rvEnteringOrLeavingSchoolAlarmList;

    /**
     * 1-based page last requested; load-more raises it before sending, refresh resets it to 1, and
     * a 400 on a later page lowers it again.
     */
    public int pageNum = 1;
    public SchoolAlarmListRecyclerAdapter adapter;
    public TimeHeadItemHelper helper;

    /**
     * All records loaded so far across pages; replaced on page 1 and appended to on later pages.
     */
    public List<AlarmBean> alarmList;

    public String token;
    public String imei;

    @Override public EnteringOrLeavingSchoolAlarmPresenter createPresenter() {
        return new EnteringOrLeavingSchoolAlarmPresenter();
    }

    @Override public int getRootLayoutResID() {
        return R.layout.activity_entering_or_leaving_school_alarm;
    }

    @Override public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(getResources().getString(R.string.activity_entering_or_leaving_school_title));
    }

    @Override public void initView(Bundle savedInstanceState) {
        token = Hawk.get("token");
        imei = Hawk.get("imei");

        srlEnteringOrLeavingSchoolAlarmRefresh.setRefreshHeader(new ClassicsHeader(this));
        srlEnteringOrLeavingSchoolAlarmRefresh.setRefreshFooter(new ClassicsFooter(this));

        helper = new TimeHeadItemHelper(this);
        adapter = new SchoolAlarmListRecyclerAdapter();
        TimeHeadItemDecoration decoration = new TimeHeadItemDecoration(this);
        // The decoration asks this activity for header text through getTime.
        decoration.setTitleCallback(this);
        rvEnteringOrLeavingSchoolAlarmList.setLayoutManager(new LinearLayoutManager(this));
        rvEnteringOrLeavingSchoolAlarmList.setAdapter(adapter);
        rvEnteringOrLeavingSchoolAlarmList.addItemDecoration(decoration);
    }

    @Override public void setListener() {
        srlEnteringOrLeavingSchoolAlarmRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so the response handlers see the page being loaded,
                // e.g. from 1 to 2 for the second page of 15.
                pageNum++;
                mPresenter.loadAlarmList(token, imei, pageNum);
            }

            @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                mPresenter.loadAlarmList(token, imei, pageNum);
            }
        });
    }

    @Override public void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        // Retries whatever page pageNum holds, so after a failed load-more that later page is
        // requested again and its result appended.
        mPresenter.loadAlarmList(token, imei, pageNum);
    }

    @Override public void processLogic(Bundle savedInstanceState) {
        showLayout(LoadingCallback.class);
        // Passes 1 directly; pageNum starts at 1, so the page-1 branch of showAlarmList handles
        // the result.
        mPresenter.loadAlarmList(token, imei, 1);
    }

    @Override public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override public boolean isBarDarkFont() {
        return true;
    }

    @Override public boolean isShowSuccess() {
        return false;
    }

    @Override public void showAlarmList(List<AlarmBean> alarmList) {
        showSuccess();

        // Page 1 replaces everything: alarmList becomes a separate copy so later appends leave the
        // list given to the helper and adapter untouched, and the refresh header is closed. Later
        // pages append to alarmList, give the helper the full accumulated list and the adapter
        // only the new items, so both cover the same rows.
        if (pageNum == 1) {
            this.alarmList = new ArrayList<>(alarmList);
            helper.setList(alarmList);
            adapter.setList(alarmList);
            srlEnteringOrLeavingSchoolAlarmRefresh.finishRefresh();
        } else {
            this.alarmList.addAll(alarmList);
            helper.setList(this.alarmList);
            adapter.addData(alarmList);
            srlEnteringOrLeavingSchoolAlarmRefresh.finishLoadMore();
        }
    }

    @Override public void onAlarmListLoadFailed(int errorCode, String msg) {
        // 400 is handled as no data for the page: on page 1 the list, helper and adapter are
        // emptied and the empty view shown. On a later page pageNum steps back, e.g. from 3 to 2,
        // so it again names the last page that returned items, and the footer reports no more
        // data. Either way the success layout is shown.
        if (errorCode == 400) {
            if (pageNum == 1) {
                this.alarmList = new ArrayList<>();
                helper.setList(new ArrayList<>());
                adapter.setList((Collection) null);
                adapter.setEmptyView(R.layout.view_school_alarm_list_adapter_empty);
                srlEnteringOrLeavingSchoolAlarmRefresh.finishRefresh();
            } else {
                pageNum--;
                srlEnteringOrLeavingSchoolAlarmRefresh.finishLoadMoreWithNoMoreData();
            }
            showSuccess();
        } else {
            // Other codes close whichever indicator is running and show the error layout; pageNum
            // is left unchanged.
            if (pageNum == 1) {
                srlEnteringOrLeavingSchoolAlarmRefresh.finishRefresh();
            } else {
                srlEnteringOrLeavingSchoolAlarmRefresh.finishLoadMore();
            }
            showLayout(ErrorCallback.class);
        }
    }

    /**
     * Header text comes from the helper, whose list matches the rows the adapter holds.
     */
    @Override public String getTime(int position) {
        return helper.getTime(position);
    }
}

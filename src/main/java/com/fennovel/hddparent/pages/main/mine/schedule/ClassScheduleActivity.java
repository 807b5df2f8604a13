/*
 * Shows a class timetable as a vertical list. initView reads token and imei from Hawk and sets up
 * the adapter. processLogic then shows the loading layout and asks ClassSchedulePresenter for the
 * schedule. The presenter answers through showSchedule or onScheduleLoadFailed, and each replaces
 * the loading layout with content, an empty view or the error layout. onNetReload sends the same
 * request again.
 */
package com.fennovel.hddparent.pages.main.mine.schedule;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.callback.LoadingCallback;
import com.fennovel.hddparent.pages.adapter.ClassScheduleRecyclerAdapter;
import com.fennovel.hddparent.pages.entity.ClassScheduleBean;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.Collection;
import java.util.List;

public class ClassScheduleActivity extends BaseActivity<ClassSchedulePresenter> implements IClassScheduleView {
    @BindView(R.id.rv_class_schedule_list)
    public RecyclerView rvClassScheduleList;

    /**
     * Read once in initView and reused for every request, reloads included; whatever Hawk returns,
     * null included, goes into the request.
     */
    public String token;
    public String imei;

    public ClassScheduleRecyclerAdapter adapter;

    @Override public int getStatusBarColor() {
        return R.color.white;
    }

    @Override public boolean isBarDarkFont() {
        return true;
    }

    @Override public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override public void onScheduleLoadFailed(int errorCode, String msg) {
        // Error code 400 is handled as an empty timetable rather than a failure: the list is
        // cleared, the empty layout is set and the success layout shown, with no toast. Any other
        // code shows the error layout and the message as a toast.
        if (errorCode == 400) {
            adapter.setList((Collection) null);
            adapter.setEmptyView(R.layout.view_empty_class_schedule_list);
            showSuccess();
        } else {
            showLayout(ErrorCallback.class);
            ToastUtil.showShort(msg);
        }
    }

    @Override public ClassSchedulePresenter createPresenter() {
        return new ClassSchedulePresenter();
    }

    @Override public int getRootLayoutResID() {
        return R.layout.activity_class_schedule;
    }

    @Override public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.home_class_schedule_title);
        titleBar.setBackgroundResource(R.color.white);
    }

    /**
     * token and imei must be set here before processLogic or onNetReload send a request, since
     * both pass these fields straight to the presenter.
     */
    @Override public void initView(Bundle savedInstanceState) {
        token = Hawk.get("token");
        imei  = Hawk.get("imei");
        adapter = new ClassScheduleRecyclerAdapter();
        rvClassScheduleList.setAdapter(adapter);
        rvClassScheduleList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override public void setListener() {

    }

    @Override public void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        mPresenter.loadClassSchedule(token, imei);
    }

    @Override public void processLogic(Bundle savedInstanceState) {
        showLayout(LoadingCallback.class);
        mPresenter.loadClassSchedule(token, imei);
    }

    /**
     * Returns false; this activity calls showSuccess itself once a result, or the 400 empty case,
     * arrives.
     */
    @Override public boolean isShowSuccess() {
        return false;
    }

    /**
     * Replaces the whole list with the response; there is no paging, so each load shows only the
     * latest result.
     */
    @Override public void showSchedule(List<ClassScheduleBean> scheduleBeans) {
        adapter.setList(scheduleBeans);
        showSuccess();
    }
}

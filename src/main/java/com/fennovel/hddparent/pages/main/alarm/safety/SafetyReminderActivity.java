/*
 * Pages through a device's safety alarms and shows them on a time axis with pull-to-refresh and
 * load-more. The activity reads token and imei from Hawk storage and asks the presenter for page
 * pageIndex. The presenter answers through showAlarmList or showError on the main thread. Page 1
 * replaces the list; later pages append to alarmList, which also feeds TimeAxisHelper so the
 * decoration's group titles, times and icons line up with the adapter rows. pageIndex is the
 * shared cursor: refresh resets it, load-more advances it, and a 400 reply on a later page steps
 * it back.
 */
package com.fennovel.hddparent.pages.main.alarm.safety;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.callback.LoadingCallback;
import com.fennovel.hddparent.pages.adapter.ReminderListRecyclerAdapter;
import com.fennovel.hddparent.pages.adapter.decoration.TimeAxisDecoration;
import com.fennovel.hddparent.pages.adapter.decoration.TimeAxisHelper;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnAlarmItemClickListener;
import com.fennovel.hddparent.pages.entity.AlarmBean;
import com.fennovel.hddparent.pages.entity.SOSBean;
import com.fennovel.hddparent.tools.utils.ViewUtil;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

public class SafetyReminderActivity extends BaseActivity<SafetyReminderPresenter> implements ISafetyReminderView, IOnAlarmItemClickListener, TimeAxisDecoration.IOnGroupTitleCallback {
	@BindView(R.id.rv_safety_reminder_list)
	public RecyclerView rvSafetyReminderList;

	@BindView(R.id.srl_safety_reminder_load)
	public SmartRefreshLayout srlSafetyReminderLoad;

	public ReminderListRecyclerAdapter adapter;

	public TimeAxisHelper helper;

	/**
	 * One-based page cursor; the presenter sends it as currentPage.
	 */
	public int pageIndex = 1;

	/**
	 * Every loaded alarm in display order. Later pages are appended here before the full list goes
	 * to helper.
	 */
	public List<AlarmBean> alarmList;

	public String token;
	public String imei;


	/**
	 * icons drawn on the time axis by alarm type; warning icon for any other type
	 */
	public Bitmap alarmWarningIcon, in, out;

	/**
	 * Picks the icon from the type helper reports at that row: in gives the in bitmap, out gives
	 * the out bitmap, and any other type gives the warning icon.
	 */
	@Override
	public Bitmap getBitmap(int position) {
		Bitmap bitmap;
		switch (helper.getType(position)) {
			case "in":
				bitmap = in;
				break;
			case "out":
				bitmap = out;
				break;
			default:
				bitmap = alarmWarningIcon;
		}
		return bitmap;
	}

	@Override
	public void initTitleBar(TitleBar bar) {
		bar.setTitle(R.string.activity_safety_reminder_title);
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// Read once here and reused for every query, including refresh and reload.
		token = Hawk.get("token");
		imei = Hawk.get("imei");

		srlSafetyReminderLoad.setRefreshHeader(new ClassicsHeader(this));
		srlSafetyReminderLoad.setRefreshFooter(new ClassicsFooter(this));
		adapter = new ReminderListRecyclerAdapter(this);
		adapter.setOnAlarmItemClickListener(this);
		helper = new TimeAxisHelper(this);
		TimeAxisDecoration decoration = new TimeAxisDecoration(this);
		decoration.setGroupTitleCallback(this);
		rvSafetyReminderList.setLayoutManager(new LinearLayoutManager(this));
		rvSafetyReminderList.addItemDecoration(decoration);
		rvSafetyReminderList.setAdapter(adapter);

		in = ViewUtil.decodeScaledBitmap(getResources(), R.drawable.icon_safety_in, 30, 30);
		out = ViewUtil.decodeScaledBitmap(getResources(), R.drawable.icon_safety_out, 30, 30);
		alarmWarningIcon = ViewUtil.decodeScaledBitmap(getResources(), R.drawable.icon_alarm_warning, 30, 30);
	}

	@Override
	public void onNetReload(View v) {
		super.onNetReload(v);
		// Retries the current pageIndex, not page 1, behind the loading layout.
		showLayout(LoadingCallback.class);
		mPresenter.queryAlarms(token, imei, pageIndex);
	}

	@Override
	public int getRootLayoutResID() {
		return R.layout.activity_safety_reminder;
	}

	@Override
	public void processLogic(Bundle savedInstanceState) {
		showLayout(LoadingCallback.class);
		mPresenter.queryAlarms(token, imei, pageIndex);
	}

	@Override
	public void setListener() {
		srlSafetyReminderLoad.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// Advanced before querying; showError steps it back if the server answers 400.
				pageIndex++;
				mPresenter.queryAlarms(token, imei, pageIndex);
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// Resetting to 1 makes showAlarmList replace the list rather than append to it.
				pageIndex = 1;
				mPresenter.queryAlarms(token, imei, pageIndex);
			}
		});
	}

	@Override
	public boolean isShowSuccess() {
		return false;
	}

	@Override
	public void showError(int errCode, String errMsg) {
		// A 400 reply is treated as end of data, not as a failure. On page 1 the list is cleared
		// and the empty view shown. On a later page the cursor steps back, for example from 3 to
		// 2, and the footer reports no more data.
		if (errCode == 400) {
			if (pageIndex == 1) {
				alarmList = new ArrayList<>();
				adapter.setNewData(null);
				adapter.setEmptyView(R.layout.view_safety_reminder_list_adapter_empty);
				helper.setList(new ArrayList<>());
				srlSafetyReminderLoad.finishRefresh();
			} else {
				pageIndex--;
				srlSafetyReminderLoad.finishLoadMoreWithNoMoreData();
			}
			showSuccess();
			return;
		}
		// Any other code stops the running refresh or load-more animation and switches to the
		// error layout, from which onNetReload retries.
		if (pageIndex == 1) {
			srlSafetyReminderLoad.finishRefresh();
		} else {
			srlSafetyReminderLoad.finishLoadMore();
		}
		showLayout(ErrorCallback.class);
	}

	@Override
	public void showAlarmList(List<AlarmBean> alarmBeans) {
		showSuccess();
		if (pageIndex == 1) {
			helper.setList(alarmBeans);
			// Copied, so appending to alarmList on later pages leaves the list handed to the
			// adapter untouched.
			alarmList = new ArrayList<>(alarmBeans);
			adapter.setNewData(alarmBeans);

			srlSafetyReminderLoad.finishRefresh();
		} else {
			// helper gets the whole accumulated list, so its positions still match the adapter's
			// rows after the append.
			alarmList.addAll(alarmBeans);
			helper.setList(alarmList);

			// Taken before addData, so it still names the row that was last before this page
			// arrived.
			int position = adapter.getItemCount() - 1;

			adapter.addData(alarmBeans);

			// Rebinds that former last row now that new rows follow it.
			adapter.notifyItemChanged(position);
			srlSafetyReminderLoad.finishLoadMore();
		}
	}

	@Override
	public <T> LifecycleTransformer<T> bindLifecycle() {
		return bindToLifecycle();
	}

	@Override
	public SafetyReminderPresenter createPresenter() {
		return new SafetyReminderPresenter();
	}

	/**
	 * item click handle
	 */
	@Override
	public void onItemClick(int position, AlarmBean bean) {
		// Copies location, push time and address into an SOSBean and opens SosActivity with it;
		// bean.getBd() must return a value for this to work.
		SOSBean sosBean = new SOSBean();
		sosBean.setLat(bean.getBd().getLatitude());
		sosBean.setLng(bean.getBd().getLongitude());
		sosBean.setPushTime(bean.getPushTime());
		sosBean.setAddress(bean.getAddress());
		Intent intent = new Intent(this, SosActivity.class);
		intent.putExtra("com.fennovel.hddparent.sos", sosBean);
		ActivityUtils.startActivity(intent);
	}

	@Override
	public boolean isBarDarkFont() {
		return true;
	}

	/**
	 * Callback for the time-axis decoration; it reads from helper, which holds the same list as
	 * the adapter.
	 */
	@Override
	public String getTime(int position) {
		return helper.getTime(position);
	}

	/**
	 * Group title for a row, taken from helper in the same way as the time.
	 */
	@Override
	public String getGroupName(int position) {
		return helper.getTitle(position);
	}
}

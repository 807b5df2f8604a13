/*
 * Fetches one page of safety alarms for a device and reports it to the view. The request
 * parameters are also put into a map, which is used only to compute the signature. The call runs
 * off the main thread, delivers its result on it, and is tied to the view's lifecycle.
 */
package com.fennovel.hddparent.pages.main.alarm.safety;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.AlarmBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SafetyReminderPresenter extends BasePresenter<ISafetyReminderView> {

	public void queryAlarms(String token, String imei, int pageIndex) {
		// The signature is computed from this map, so it must hold exactly the values sent in the
		// request below; keep both in step, including the page size of 15.
		Map<String, String> map = new HashMap<>();
		map.put("ver", "1");
		map.put("method", "querySafeAlarmInfoList");
		map.put("token", token);
		map.put("imei", imei);
		map.put("currentPage", String.valueOf(pageIndex));
		map.put("pageSize", "15");
		String sign = SecurityUtil.generateSign(map);

		// Subscribed on the computation scheduler and observed on the main thread, so the view
		// callbacks can update widgets. bindLifecycle ties the subscription to the view's
		// lifecycle.
		ApiManager.getInstance().getAppReq().queryDeviceAlarmInfoList("1",
				"querySafeAlarmInfoList",
				token, imei,
				String.valueOf(pageIndex),
				"15", sign)
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(get().bindLifecycle())
				.subscribe(new AppRemoteSubscriber<List<AlarmBean>>() {
					@Override
					public void onNext(List<AlarmBean> alarmBeans) {
						get().showAlarmList(alarmBeans);
					}

					@Override
					public void onRequestFailed(int code, String message) {
						get().showError(code, message);
					}
				});

	}
}

/*
 * Binds SafetyReminderActivity's RecyclerView and refresh layout by id under the given root view
 * and stores them in the activity. unbind nulls both fields and releases the activity.
 */
package com.fennovel.hddparent.pages.main.alarm.safety;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SafetyReminderActivity_ViewBinding implements Unbinder {
	public SafetyReminderActivity target;

	@UiThread
	public SafetyReminderActivity_ViewBinding(SafetyReminderActivity target, View source) {
		this.target = target;

		target.rvSafetyReminderList = Utils.findRequiredViewAsType(source, R.id.rv_safety_reminder_list, "field 'rvSafetyReminderList'", RecyclerView.class);
		target.srlSafetyReminderLoad = Utils.findRequiredViewAsType(source, R.id.srl_safety_reminder_load, "field 'srlSafetyReminderLoad'", SmartRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SafetyReminderActivity target = this.target;
		// Throws on a second unbind, because target was already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvSafetyReminderList = null;
		target.srlSafetyReminderLoad = null;
	}
}

/*
 * Binds NoticeDetailActivity's view fields. The constructor finds each view by id under the given
 * root, checks it against the field's type and writes it into the activity. unbind later nulls
 * those same fields. The binding holds the activity in target until unbind, which clears target
 * first so that a second call fails.
 */
package com.fennovel.hddparent.pages.main.alarm.notice.detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.view.ImageListLayout;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
	public NoticeDetailActivity target;

	@UiThread
	public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws IllegalStateException when an id is absent from the
		// inflated layout, so every id listed here must exist under source.
		target.tvNoticeDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_detail_time, "field 'tvNoticeDetailTime'", AppCompatTextView.class);
		target.tvNoticeDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_detail_title, "field 'tvNoticeDetailTitle'", AppCompatTextView.class);
		target.tvNoticeDetailPublisher = Utils.findRequiredViewAsType(source, R.id.tv_notice_detail_publisher, "field 'tvNoticeDetailPublisher'", AppCompatTextView.class);
		target.tvNoticeDetailTeach = Utils.findRequiredViewAsType(source, R.id.tv_notice_detail_teach, "field 'tvNoticeDetailTeach'", AppCompatTextView.class);
		target.tvNoticeDetailClass = Utils.findRequiredViewAsType(source, R.id.tv_notice_detail_class, "field 'tvNoticeDetailClass'", AppCompatTextView.class);
		target.tvNoticeDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_detail_content, "field 'tvNoticeDetailContent'", AppCompatTextView.class);
		target.illNoticeList = Utils.findRequiredViewAsType(source, R.id.ill_notice_detail_list, "field 'illNoticeList'", ImageListLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		NoticeDetailActivity target = this.target;
		// A repeated call finds target already null and throws rather than silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields are nulled, so this binding no longer references the activity.
		this.target = null;

		target.tvNoticeDetailTime = null;
		target.tvNoticeDetailTitle = null;
		target.tvNoticeDetailPublisher = null;
		target.tvNoticeDetailTeach = null;
		target.tvNoticeDetailClass = null;
		target.tvNoticeDetailContent = null;
		target.illNoticeList = null;
	}
}

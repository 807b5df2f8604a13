/*
 * Binds PhotosPreviewActivity's pager and indicator by id under the given root view and writes
 * them into the activity. unbind nulls both fields and drops the activity reference.
 */
package com.fennovel.hddparent.pages.main.alarm.notice.detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.view.CustomerIndicator;
import com.fennovel.hddparent.view.PhotoViewPager;

public class PhotosPreviewActivity_ViewBinding implements Unbinder {
	public PhotosPreviewActivity target;

	@UiThread
	public PhotosPreviewActivity_ViewBinding(PhotosPreviewActivity target, View source) {
		this.target = target;

		target.vpPreviewImage = Utils.findRequiredViewAsType(source, R.id.vp_preview_image, "field 'vpPreviewImage'", PhotoViewPager.class);
		target.ciPreviewIndicator = Utils.findRequiredViewAsType(source, R.id.ci_preview_indicator, "field 'ciPreviewIndicator'", CustomerIndicator.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PhotosPreviewActivity target = this.target;
		// A second unbind finds target null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.vpPreviewImage = null;
		target.ciPreviewIndicator = null;
	}
}

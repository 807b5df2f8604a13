/*
 * Copies the pager, the start button and the indicator from the inflated layout into
 * GuidePageActivity's public fields, each looked up by id and checked against its type. Later it
 * sets them to null. The activity stays the target until unbind. unbind clears that reference
 * first, so a second call finds null and throws instead of clearing twice.
 */
package com.fennovel.hddparent.pages.start.guide;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.view.CustomerIndicator;

public class GuidePageActivity_ViewBinding implements Unbinder {
	public GuidePageActivity target;
	
	@UiThread
	public GuidePageActivity_ViewBinding(GuidePageActivity target, View source) {
		this.target = target;
		// Each lookup throws when the id is missing or the view has another type, so initView can
		// use these fields without null checks.
		target.vpGuidePageView = Utils.findRequiredViewAsType(source, R.id.vp_guide_page_view, "field 'vpGuidePageView'", ViewPager.class);
		target.btnGuidePageStart = Utils.findRequiredViewAsType(source, R.id.btn_guide_page_start, "field 'btnGuidePageStart'", AppCompatButton.class);
		target.ciGuidePageIndicator = Utils.findRequiredViewAsType(source, R.id.ci_guide_page_indicator, "field 'ciGuidePageIndicator'", CustomerIndicator.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		GuidePageActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		// After this the activity's view fields are null, so no code may touch them once unbind
		// has run.
		target.vpGuidePageView = null;
		target.btnGuidePageStart = null;
		target.ciGuidePageIndicator = null;
	}
}

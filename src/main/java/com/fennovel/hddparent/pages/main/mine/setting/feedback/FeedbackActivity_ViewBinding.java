/*
 * Fills FeedbackActivity's six annotated view fields from a root view and clears them again. The
 * constructor looks up each id under source through ButterKnife's findRequiredViewAsType, which
 * requires the view to be present and of the given class. unbind nulls the same fields and drops
 * the target, and it may run only once.
 */
package com.fennovel.hddparent.pages.main.mine.setting.feedback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  public FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // The library uses the quoted field name in its error message when a view cannot be bound.
    target.rgFeedbackGroup = Utils.findRequiredViewAsType(source, R.id.rg_feedback_group, "field 'rgFeedbackGroup'", RadioGroup.class);
    target.rbtnFeedbackFeedback = Utils.findRequiredViewAsType(source, R.id.rbtn_feedback_feedback, "field 'rbtnFeedbackFeedback'", AppCompatRadioButton.class);
    target.rbtnFeedbackSuggestions = Utils.findRequiredViewAsType(source, R.id.rbtn_feedback_suggestions, "field 'rbtnFeedbackSuggestions'", AppCompatRadioButton.class);
    target.edtFeedbackContent = Utils.findRequiredViewAsType(source, R.id.edt_feedback_content, "field 'edtFeedbackContent'", AppCompatEditText.class);
    target.llFeedbackContent = Utils.findRequiredViewAsType(source, R.id.ll_feedback_content, "field 'llFeedbackContent'", LinearLayout.class);
    target.tvFeedbackCount = Utils.findRequiredViewAsType(source, R.id.tv_feedback_count, "field 'tvFeedbackCount'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind fails here, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgFeedbackGroup = null;
    target.rbtnFeedbackFeedback = null;
    target.rbtnFeedbackSuggestions = null;
    target.edtFeedbackContent = null;
    target.llFeedbackContent = null;
    target.tvFeedbackCount = null;
  }
}

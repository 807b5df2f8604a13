/*
 * Connects GoToLoginActivity's four annotated view fields to the views with matching ids under the
 * given root view, and releases them on unbind.
 */
package com.fennovel.hddparent.pages.start;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class GoToLoginActivity_ViewBinding implements Unbinder {

    public GoToLoginActivity target;

    @UiThread
    public GoToLoginActivity_ViewBinding(GoToLoginActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent from the layout or the view is not of the
        // requested type; the quoted field name is used in that failure message.
        target.tvGoToLoginTips = Utils.findRequiredViewAsType(source, R.id.tv_go_to_login_tips, "field 'tvGoToLoginTips'", AppCompatTextView.class);
        target.ivGoToLoginImg = Utils.findRequiredViewAsType(source, R.id.iv_go_to_login_img, "field 'ivGoToLoginImg'", AppCompatImageView.class);
        target.tvGoToLoginText = Utils.findRequiredViewAsType(source, R.id.tv_go_to_login_text, "field 'tvGoToLoginText'", AppCompatTextView.class);
        target.btnGoToLoginButton = Utils.findRequiredViewAsType(source, R.id.btn_go_to_login_button, "field 'btnGoToLoginButton'", AppCompatButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GoToLoginActivity target = this.target;
        // target is nulled below, so calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views once bindings are
        // released.
        target.tvGoToLoginTips = null;
        target.ivGoToLoginImg = null;
        target.tvGoToLoginText = null;
        target.btnGoToLoginButton = null;
    }

}

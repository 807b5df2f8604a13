/*
 * Connects PhoneBookActivity's two view fields to the views with the matching ids in the given
 * root view, and clears them again on unbind. findRequiredViewAsType fails if a view is missing or
 * has another type. unbind may run only once, because a second call finds target null and throws.
 */
package com.fennovel.hddparent.pages.main.mine.card.phone;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class PhoneBookActivity_ViewBinding implements Unbinder {
  public PhoneBookActivity target;

  @UiThread
  public PhoneBookActivity_ViewBinding(PhoneBookActivity target, View source) {
    this.target = target;

    target.rvPhoneNumberList = Utils.findRequiredViewAsType(source, R.id.rv_phone_number_list, "field 'rvPhoneNumberList'", RecyclerView.class);
    target.btnPhoneNumberAdd = Utils.findRequiredViewAsType(source, R.id.btn_phone_number_add, "field 'btnPhoneNumberAdd'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPhoneNumberList = null;
    target.btnPhoneNumberAdd = null;
  }
}

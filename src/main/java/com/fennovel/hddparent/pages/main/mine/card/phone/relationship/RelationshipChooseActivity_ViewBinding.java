/*
 * Copies the picker's RecyclerView from the inflated layout into the activity field and clears it
 * on unbind. The constructor fails through findRequiredViewAsType when the id is missing or has
 * another type.
 */
package com.fennovel.hddparent.pages.main.mine.card.phone.relationship;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class RelationshipChooseActivity_ViewBinding implements Unbinder {
  public RelationshipChooseActivity target;

  @UiThread
  public RelationshipChooseActivity_ViewBinding(RelationshipChooseActivity target, View source) {
    this.target = target;

    target.rvRelationshipList = Utils.findRequiredViewAsType(source, R.id.rv_relationship_list, "field 'rvRelationshipList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelationshipChooseActivity target = this.target;
    // unbind may run only once: the first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRelationshipList = null;
  }
}

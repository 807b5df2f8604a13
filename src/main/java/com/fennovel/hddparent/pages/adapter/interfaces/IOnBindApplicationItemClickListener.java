/*
 * Separate accept and reject callbacks for a bind application item, each given position and
 * BindBean.
 */
package com.fennovel.hddparent.pages.adapter.interfaces;

import com.fennovel.hddparent.pages.entity.BindBean;

public interface IOnBindApplicationItemClickListener{

    void onAcceptBindClick(int position,BindBean data);
    void onRejectBindClick(int position,BindBean data);

}

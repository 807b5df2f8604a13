/*
 * Delete and agree callbacks for a refused application item, each given position and RefuseBean.
 */
package com.fennovel.hddparent.pages.adapter.interfaces;

import com.fennovel.hddparent.pages.entity.RefuseBean;

public interface IOnRefuseApplyItemClickListener {


    void onDeleteRefuseClick(int position, RefuseBean data);

    void onAgreeRefuseClick(int position, RefuseBean data);
}

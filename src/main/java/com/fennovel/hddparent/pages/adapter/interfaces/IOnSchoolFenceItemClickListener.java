/*
 * Click callback for school fence items, passing position and FenceBean.
 */
package com.fennovel.hddparent.pages.adapter.interfaces;

import com.fennovel.hddparent.pages.entity.FenceBean;

public interface IOnSchoolFenceItemClickListener extends IOnItemClickListener<FenceBean> {

}

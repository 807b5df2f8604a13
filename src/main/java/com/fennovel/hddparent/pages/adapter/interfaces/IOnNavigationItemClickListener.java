/*
 * Click callback for navigation app entries, passing position and MapAppBean.
 */
package com.fennovel.hddparent.pages.adapter.interfaces;

import com.fennovel.hddparent.pages.entity.MapAppBean;

public interface IOnNavigationItemClickListener extends IOnItemClickListener<MapAppBean> {

}

/*
 * Adds a do-not-disturb click beside the inherited item click, both carrying position and
 * MobileDisturbBean.ListBean.
 */
package com.fennovel.hddparent.pages.adapter.interfaces;

import com.fennovel.hddparent.pages.entity.MobileDisturbBean;

public interface IOnMobileDoNotDisturbItemClickListener extends IOnItemClickListener<MobileDisturbBean.ListBean> {

    void onDoNotDisturbClick(int position, MobileDisturbBean.ListBean bean);
}

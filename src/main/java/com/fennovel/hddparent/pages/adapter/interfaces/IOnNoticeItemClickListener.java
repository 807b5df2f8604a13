/*
 * Click callback for notice list items, passing position and NoticeBean.
 */
package com.fennovel.hddparent.pages.adapter.interfaces;

import com.fennovel.hddparent.pages.entity.NoticeBean;

public interface IOnNoticeItemClickListener extends IOnItemClickListener<NoticeBean> {

}

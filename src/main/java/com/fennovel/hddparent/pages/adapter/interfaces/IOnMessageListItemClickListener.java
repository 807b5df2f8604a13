/*
 * Click callback for message list items, passing position and MessageBean.
 */
package com.fennovel.hddparent.pages.adapter.interfaces;

import com.fennovel.hddparent.pages.entity.MessageBean;

public interface IOnMessageListItemClickListener extends IOnItemClickListener<MessageBean> {
}

/*
 * Click callback contract for alarm list items, receiving position and AlarmBean.
 */
package com.fennovel.hddparent.pages.adapter.interfaces;

import com.fennovel.hddparent.pages.entity.AlarmBean;

public interface IOnAlarmItemClickListener extends IOnItemClickListener<AlarmBean> {
}

/*
 * Implemented by DeviceListActivity to receive the tapped row's position and DeviceBean.
 */
package com.fennovel.hddparent.pages.adapter.interfaces;

import com.fennovel.hddparent.pages.entity.DeviceBean;

public interface IOnDeviceItemClickListener extends IOnItemClickListener<DeviceBean> {
}

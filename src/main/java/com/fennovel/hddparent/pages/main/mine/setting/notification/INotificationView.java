/*
 * Declares the notification screen's view contract, adding nothing beyond the base view.
 */
package com.fennovel.hddparent.pages.main.mine.setting.notification;

import com.fennovel.common.base.BaseView;

public interface INotificationView extends BaseView {
}

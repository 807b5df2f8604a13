/*
 * Presenter for the notification screen, declaring no requests or fields of its own.
 */
package com.fennovel.hddparent.pages.main.mine.setting.notification;

import com.fennovel.common.base.BasePresenter;

public class NotificationPresenter extends BasePresenter {

    public NotificationPresenter() {
    }
}

/*
 * Presenter for the notice detail screen; it adds no behaviour.
 */
package com.fennovel.hddparent.pages.main.alarm.notice.detail;

import com.fennovel.common.base.BasePresenter;

public class NoticeDetailPresenter extends BasePresenter<INoticeDetailView> {
}

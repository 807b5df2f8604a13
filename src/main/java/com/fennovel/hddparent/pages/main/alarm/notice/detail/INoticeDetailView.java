/*
 * View contract for the notice detail screen; adds nothing to BaseView.
 */
package com.fennovel.hddparent.pages.main.alarm.notice.detail;

import com.fennovel.common.base.BaseView;

public interface INoticeDetailView extends BaseView {
}

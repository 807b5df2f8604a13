/*
 * Callbacks that NoticePresenter uses to hand a page of items or a failure back, plus a lifecycle
 * transformer for its request.
 */
package com.fennovel.hddparent.pages.main.alarm.notice;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.NoticeBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * 通知view
 */
public interface INoticeView extends BaseView {
    void showNoticeList(List<NoticeBean> messageBeans);

    void onNoticeLoadFailed(int errCode, String errInfo);

    <T> LifecycleTransformer<T> bindLifecycle();
}

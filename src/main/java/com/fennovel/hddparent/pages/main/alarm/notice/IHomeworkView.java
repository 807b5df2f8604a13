/*
 * Callbacks that HomeworkPresenter uses to hand a page of items or a failure back, plus a
 * lifecycle transformer for its request.
 */
package com.fennovel.hddparent.pages.main.alarm.notice;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.NoticeBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * 作业view
 */
public interface IHomeworkView extends BaseView {
    void showHomeworkList(List<NoticeBean> messageBeans);

    void onHomeworkLoadFailed(int errCode, String errInfo);

    <T> LifecycleTransformer<T> bindLifecycle();
}

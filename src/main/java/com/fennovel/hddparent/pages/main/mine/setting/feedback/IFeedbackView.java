/*
 * Callbacks FeedbackPresenter uses to report a submit result, and the transformer it applies to
 * bind the request to the view's lifecycle.
 */
package com.fennovel.hddparent.pages.main.mine.setting.feedback;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IFeedbackView extends BaseView {
    void onSubmitSuccess();

    void onSubmitError(int code, String error);

    <T> LifecycleTransformer<T> bindLifecycle();
}

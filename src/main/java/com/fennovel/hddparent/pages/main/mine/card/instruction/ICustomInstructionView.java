/*
 * Callbacks for the result of sending a custom instruction, and the lifecycle transformer each
 * request is bound to.
 */
package com.fennovel.hddparent.pages.main.mine.card.instruction;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface ICustomInstructionView extends BaseView {
    void onSendSuccess();
    <T> LifecycleTransformer<T> bindLifecycle();
    void onSendError(int errCode, String errMessage);
}

/*
 * Callbacks a command presenter uses: a lifecycle binding for its request, then success by command
 * name or error by code and message.
 */
package com.fennovel.hddparent.pages.main.mine.card.alipay;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IInstructionView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();
    void onOperationSuccess(String method);
    void onOperationError(int errorCode,String errorMsg);

}

/*
 * Callbacks the SOS presenter uses to push query results, contact lists, save outcomes and errors
 * back to the screen. It also declares bindLifecycle, which every presenter request composes so
 * the request is tied to the view's lifecycle.
 */
package com.fennovel.hddparent.pages.main.mine.card.sos;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.InstructionBean;
import com.fennovel.hddparent.pages.entity.PhoneBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface ISosSettingView extends BaseView {

    void showInstruction(int instructionId, List<InstructionBean.ParamListBean> paramListBeans);

    void onQueryFailed(int code, String errorMsg);

    <T> LifecycleTransformer<T> bindLifecycle();

    void showPhoneBook(List<PhoneBean> phoneBeans, int position);

    void onRequestFailed(int code, String errorMsg);

    void onSaveFailed(int code, String errorMsg);

    void onSettingSuccess();
}

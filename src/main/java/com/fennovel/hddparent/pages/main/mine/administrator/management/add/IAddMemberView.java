/*
 * The callbacks AddMemberPresenter uses to report results: an error with its code and message for
 * each of the three requests, the loaded contacts, a validated phone, a successful save, and a
 * lifecycle transformer for requests.
 */
package com.fennovel.hddparent.pages.main.mine.administrator.management.add;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.PhoneBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IAddMemberView extends BaseView {

    void showWhiteListError(int errorCode, String msg);

    void showPhoneValidationError(int errorCode, String msg);

    void showAddMemberError(int errorCode, String msg);

    void onPhoneListLoaded(List<PhoneBean> phoneBeanList);

    void openSelectDevice(String phone);

    void onAddMemberSuccess();

    <T> LifecycleTransformer<T> bindLifecycle();
}

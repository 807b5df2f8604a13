/*
 * View callbacks for the phone book screen. Loading reports phoneSize, phoneCount and the entries,
 * and saving reports either success or an error code with its message.
 */
package com.fennovel.hddparent.pages.main.mine.card.phone;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.PhoneBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IPhoneBookView extends BaseView {

    void onSaveError(int errorCode, String errorMsg);

    void onSaveSuccess();

    void onLoadError(int errorCode, String errorMsg);

    void onPhoneBookLoaded(int phoneSize, int phoneCount, List<PhoneBean> phoneBeans);

    <T> LifecycleTransformer<T> bindLifecycle();
}

/*
 * Callbacks that FamilyNumberPresenter uses to hand results and errors back to the screen, plus
 * bindLifecycle, whose transformer the presenter composes into each request so replies follow the
 * view's lifecycle.
 */
package com.fennovel.hddparent.pages.main.mine.card.family;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.PhoneBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IFamilyNumberView extends BaseView{
    void onFamilyNumbers(int instructionId, List<PhoneBean> phoneList);
    void onFamilyCardError(int errCode, String errMessage);
    void onWhiteListLoaded(List<PhoneBean> list, int pos);
    void onWhiteListError(int errCode, String errMessage);
    <T>LifecycleTransformer<T> bindLifecycle();
    void onPhoneBookUpdated();
    void onPhoneBookUpdateError(int errCode, String errMessage);
}

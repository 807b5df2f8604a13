/*
 * Callbacks that StudentCardSettingPresenter uses to deliver the filtered card list or an error,
 * plus the lifecycle transformer it composes into its request.
 */
package com.fennovel.hddparent.pages.main.mine.card;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.StudentCardSettingListBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IStudentCardSettingView extends BaseView{

    void showStudentCards(List<StudentCardSettingListBean> cards);

    <T> LifecycleTransformer<T> getLifecycleTransformer();

    void showError(int code, String msg);
}

/*
 * Contract the refuse-apply list screen fulfils for its presenter: result callbacks for loading
 * the list, deleting an entry and applying again, plus bindLifecycle, which the presenter applies
 * to every request.
 */
package com.fennovel.hddparent.pages.device.refuse;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.RefuseBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IRefuseListApplyView extends BaseView {
    void onLoadFailed(int flag, String message);
    void onApplyAgainSuccess();
    void onApplyAgainFailed(int flag, String message);
    void onDeleteSuccess();
    <T>LifecycleTransformer<T> bindLifecycle();
    void showApplyList(List<RefuseBean> list);
    void onDeleteFailed(int flag, String message);
}

/*
 * View contract the fence list fragment implements, so its presenter can tie requests to the
 * fragment's lifecycle. It also receives list results, query failures and delete outcomes, and
 * each failure carries a code and a message.
 */
package com.fennovel.hddparent.pages.main.mine.security.custom;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.SecurityBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface ISecurityView extends BaseView {
    <T> LifecycleTransformer<T> bindLifecycle();


    /**
     * Description:安全围栏列表回调
     */
    void showSecurityList(List<SecurityBean> securityBean);

    /**
     * Description:查询接口失败回调
     */
    void showQueryError(int code, String errMsg);

    /**
     * Description:删除安全围栏成功回调
     */
    void onDeleteSuccess();

    /**
     * Description:删除安全围栏失败回调
     */
    void showDeleteError(int code,String errMsg);
}

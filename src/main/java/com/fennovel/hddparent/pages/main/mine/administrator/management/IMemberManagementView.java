/*
 * Defines the callbacks a member management screen receives from its presenter: the loaded member
 * list or a load error, the outcome of a delete, and a transformer that binds network streams to
 * the screen's lifecycle.
 */
package com.fennovel.hddparent.pages.main.mine.administrator.management;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.MemberBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IMemberManagementView
        extends BaseView
{
    /**
     * 显示成员列表
     *
     * @param list
     */
    void showMemberList(List<MemberBean> list);

    /**
     * 加载成员列表失败
     */
    void onMemberListError(int errorCode, String msg);

    /**
     * 删除成功
     */
    void onDeleteSuccess();

    /**
     * 删除失败
     */
    void onDeleteError(int errorCode, String msg);

    //region Rx

    /**
     * 绑定生命周期
     */
    <T> LifecycleTransformer<T> bindLifecycle();

    //endregion
}

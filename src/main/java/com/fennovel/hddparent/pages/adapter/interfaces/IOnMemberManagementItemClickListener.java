package com.fennovel.hddparent.pages.adapter.interfaces;

import com.fennovel.hddparent.pages.entity.MemberBean;

/**
 * Member row click callback; it does not extend the generic listener, so its method name differs.
 */
public interface IOnMemberManagementItemClickListener {

    /**
     * 点击事件回调方法
     *
     * @param position 条目下标
     * @param bean     条目数据类
     */
    void onMemberClick(int position, MemberBean bean);
}

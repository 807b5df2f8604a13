package com.fennovel.hddparent.pages.adapter.interfaces;

import com.fennovel.hddparent.pages.entity.SecurityBean;

/**
 * Besides the inherited row click, implementers must handle separate enable and disable clicks for
 * each security row.
 */
public interface IOnSecurityItemClickListener extends IOnItemClickListener<SecurityBean> {

    /**
     * 点击回调方法
     *
     * @param position 条目下标
     * @param bean     条目数据类
     */
    void onSecurityEnableClick(int position, SecurityBean bean);

    /**
     * 点击回调方法
     *
     * @param position 条目下标
     * @param bean     条目数据类
     */
    void onSecurityDisableClick(int position, SecurityBean bean);
}

package com.fennovel.hddparent.pages.adapter.interfaces;

/**
 * Shared row click contract; the other list listeners fix T to their own row type.
 */
public interface IOnItemClickListener<T> {

    /**
     * 点击事件回调方法
     *
     * @param position 条目下标
     * @param bean     条目数据类
     */
    void onItemClick(int position, T bean);
}

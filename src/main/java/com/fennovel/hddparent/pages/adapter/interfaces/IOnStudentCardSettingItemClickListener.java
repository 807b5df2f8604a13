/*
 * Click callback for student card setting items, passing position and StudentCardSettingListBean.
 */
package com.fennovel.hddparent.pages.adapter.interfaces;

import com.fennovel.hddparent.pages.entity.StudentCardSettingListBean;

public interface IOnStudentCardSettingItemClickListener extends IOnItemClickListener<StudentCardSettingListBean> {

}

/*
 * Click and delete callbacks for phone entries, each passing the position and the entire PhoneBean
 * list.
 */
package com.fennovel.hddparent.pages.adapter.interfaces;

import com.fennovel.hddparent.pages.entity.PhoneBean;

import java.util.List;

public interface IOnPhoneNumberItemClickListener extends IOnItemClickListener<List<PhoneBean>> {

    void onItemClick(int position, List<PhoneBean> list);

    void onItemDelete(int position, List<PhoneBean> list);


}

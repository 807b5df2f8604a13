/*
 * Click callback for choosing a new administrator from MemberBean items.
 */
package com.fennovel.hddparent.pages.adapter.interfaces;

import com.fennovel.hddparent.pages.entity.MemberBean;

public interface IOnSelectNewAdministratorItemClickListener extends IOnItemClickListener<MemberBean> {
}

/*
 * Click callback for relationship items, passing position and RelationshipBean.
 */
package com.fennovel.hddparent.pages.adapter.interfaces;

import com.fennovel.hddparent.pages.entity.RelationshipBean;

public interface IOnRelationshipItemClickListener extends IOnItemClickListener<RelationshipBean> {
}

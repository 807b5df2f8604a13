/*
 * Marker view contract for the relationship picker; it adds nothing to BaseView.
 */
package com.fennovel.hddparent.pages.main.mine.card.phone.relationship;

import com.fennovel.common.base.BaseView;

public interface IRelationshipView extends BaseView {
}

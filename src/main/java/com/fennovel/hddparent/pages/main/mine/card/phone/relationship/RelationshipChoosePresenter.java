/*
 * Presenter for the relationship picker; it adds nothing to BasePresenter.
 */
package com.fennovel.hddparent.pages.main.mine.card.phone.relationship;

import com.fennovel.common.base.BasePresenter;

public class RelationshipChoosePresenter extends BasePresenter<IRelationshipView> {
}

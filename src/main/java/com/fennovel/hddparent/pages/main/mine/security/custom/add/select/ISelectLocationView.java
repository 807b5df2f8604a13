/*
 * Marks the view type that SelectLocationPresenter attaches to.
 */
package com.fennovel.hddparent.pages.main.mine.security.custom.add.select;

import com.fennovel.common.base.BaseView;

public interface ISelectLocationView extends BaseView {

}

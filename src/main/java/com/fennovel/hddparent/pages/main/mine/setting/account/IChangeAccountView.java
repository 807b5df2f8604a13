/*
 * View contract for the change account screen, adding nothing beyond BaseView.
 */
package com.fennovel.hddparent.pages.main.mine.setting.account;

import com.fennovel.common.base.BaseView;

public interface IChangeAccountView extends BaseView {
}

/*
 * Presenter for the change account screen, with no members of its own.
 */
package com.fennovel.hddparent.pages.main.mine.setting.account;

import com.fennovel.common.base.BasePresenter;

public class ChangeAccountPresenter extends BasePresenter<IChangeAccountView> {
}

/*
 * Presenter for the host screen, with no behavior beyond BasePresenter.
 */
package com.fennovel.hddparent.pages.main.mine.security;

import com.fennovel.common.base.BasePresenter;

public class SecurityGuardPresenter extends BasePresenter<ISecurityGuardView> {
}

/*
 * Empty view contract for the security guard host screen, adding nothing to BaseView.
 */
package com.fennovel.hddparent.pages.main.mine.security;

import com.fennovel.common.base.BaseView;

public interface ISecurityGuardView extends BaseView {
}

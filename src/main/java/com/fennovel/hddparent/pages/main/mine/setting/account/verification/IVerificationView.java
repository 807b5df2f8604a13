/*
 * View contract for the verification screen, adding nothing beyond BaseView.
 */
package com.fennovel.hddparent.pages.main.mine.setting.account.verification;

import com.fennovel.common.base.BaseView;

public interface IVerificationView extends BaseView {
}

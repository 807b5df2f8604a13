/*
 * Presenter for the verification screen, typed to IVerificationView, with no members.
 */
package com.fennovel.hddparent.pages.main.mine.setting.account.verification;

import com.fennovel.common.base.BasePresenter;

public class VerificationPresenter extends BasePresenter<IVerificationView> {
}

/*
 * Presenter for the about screen, typed to IAboutView, with no members.
 */
package com.fennovel.hddparent.pages.main.mine.setting.about;

import com.fennovel.common.base.BasePresenter;

public class AboutPresenter extends BasePresenter<IAboutView> {
}

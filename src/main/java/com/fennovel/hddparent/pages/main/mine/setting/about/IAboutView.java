/*
 * View contract for the about screen, adding nothing beyond BaseView.
 */
package com.fennovel.hddparent.pages.main.mine.setting.about;

import com.fennovel.common.base.BaseView;

public interface IAboutView extends BaseView {
}

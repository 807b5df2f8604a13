/*
 * Marker view for the fence detail screen, adding nothing to BaseView.
 */
package com.fennovel.hddparent.pages.main.mine.security.school.fence;

import com.fennovel.common.base.BaseView;

public interface ISchoolFenceView extends BaseView { }

/*
 * Empty presenter for the fence detail screen, which needs no requests.
 */
package com.fennovel.hddparent.pages.main.mine.security.school.fence;

import com.fennovel.common.base.BasePresenter;

public class SchoolFencePresenter extends BasePresenter<ISchoolFenceView> { }

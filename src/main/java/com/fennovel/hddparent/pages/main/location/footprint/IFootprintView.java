/*
 * The presenter calls back through this contract: it binds the request to the view's lifecycle,
 * then reports either footsteps or an error with a code.
 */
package com.fennovel.hddparent.pages.main.location.footprint;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.FootstepsBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IFootprintView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();

    void showFootsteps(List<FootstepsBean> list);

    void showError(int errorCode, String error);
}

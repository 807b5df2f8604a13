/*
 * Lists the callbacks that AddOrEditDangerZonePresenter calls on its view. bindLifecycle supplies
 * the transformer that ties each request to the view's lifecycle. The other methods receive one
 * failure or success each for location, address, add and update.
 */
package com.fennovel.hddparent.pages.main.mine.security.custom.add;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IAddOrEditDangerZoneView extends BaseView {
    <T> LifecycleTransformer<T> bindLifecycle();
    void onLocationError(int code,String msg);
    void onAddError(int code,String msg);
    void onAddSuccess();
    void showLocation(double lat, double lng, String addr);

    void showAddress(String address);

    void onAddressError(String error);

    void onUpdateError(int code, String msg);

    void onUpdateSuccess();
}

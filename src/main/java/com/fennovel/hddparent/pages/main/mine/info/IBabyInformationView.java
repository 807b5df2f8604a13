/*
 * Callbacks that BabyInformationPresenter invokes on the main thread. Each request has a failure
 * callback carrying the server error code and message and a success callback, plus bindLifecycle,
 * which supplies the transformer every request is composed with.
 */
package com.fennovel.hddparent.pages.main.mine.info;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.BabyInfoBean;
import com.fennovel.hddparent.pages.entity.GradeBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IBabyInformationView extends BaseView {
    void showBabyInfoError(int errorCode, String error);

    void showBabyInfo(BabyInfoBean babyInfoBean);

    void showGradeListError(int errorCode, String error);

    void showGradeList(List<GradeBean> gradeBeans);

    void showPhotoUploadError(int errorCode, String error);

    void onPhotoUploaded();

    void showGenderUpdateError(int errorCode, String error);

    /**
     * gender is the value the presenter sent, echoed back after the server accepted it.
     */
    void onGenderUpdated(String gender);

    void showClassUpdateError(int errorCode, String error);

    /**
     * className is the caller's own value, passed through the presenter; the server does not
     * return it.
     */
    void onClassUpdated(String className);

    <T> LifecycleTransformer<T> bindLifecycle();
}

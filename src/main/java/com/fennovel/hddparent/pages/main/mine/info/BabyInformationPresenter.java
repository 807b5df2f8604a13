/*
 * Presenter for the baby information screen. Each public method sends one request through
 * ApiManager's app request interface, runs it on the computation scheduler, and delivers the
 * outcome on the Android main thread to the attached IBabyInformationView. Every request reports
 * through its own pair of view callbacks, one for failure and one for success. Each method calls
 * get() before subscribing, both for bindLifecycle() and later inside the callbacks, so the view
 * has to be available at that point. Four methods sign their parameters with
 * SecurityUtil.generateSign; the photo upload sends multipart parts and computes no sign.
 */
package com.fennovel.hddparent.pages.main.mine.info;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.BabyInfoBean;
import com.fennovel.hddparent.pages.entity.GradeBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BabyInformationPresenter extends BasePresenter<IBabyInformationView> {

    /**
     * Fetches the student record for the given imei. The signed map holds the same four values
     * passed to getStudentByImei (ver "1", the method name, token and imei), so changing an
     * argument without changing the map makes the sign and the request disagree.
     */
    public void loadBabyInfo(String token, String imei) {
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "getStudentByImei");
        map.put("token", token);
        map.put("imei", imei);
        String sign = SecurityUtil.generateSign(map);
        // subscribeOn moves the call off the main thread and observeOn brings the callbacks back
        // to it, so the view may touch widgets. compose(bindLifecycle()) ends the stream when the
        // view's lifecycle ends, so no callback reaches a finished screen.
        ApiManager.getInstance().getAppReq().getStudentByImei("1", "getStudentByImei", token, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<BabyInfoBean>() {
                    // The server's error code and message are passed to the view unchanged.
                    @Override
                    public void onRequestFailed(int errorCode, String message) {
                        get().showBabyInfoError(errorCode, message);
                    }

                    @Override
                    public void onNext(BabyInfoBean babyInfoBean) {
                        get().showBabyInfo(babyInfoBean);
                    }
                });
    }

    /**
     * Same shape as loadBabyInfo but with method "getClassAndGradeList"; on success the whole
     * grade list goes to the view in one call.
     */
    public void loadGradeList(String token, String imei) {
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "getClassAndGradeList");
        map.put("token", token);
        map.put("imei", imei);
        String sign = SecurityUtil.generateSign(map);
        ApiManager.getInstance().getAppReq().getClassAndGradeList("1", "getClassAndGradeList", token, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<GradeBean>>() {
                    @Override
                    public void onRequestFailed(int errorCode, String message) {
                        get().showGradeListError(errorCode, message);
                    }

                    @Override
                    public void onNext(List<GradeBean> gradeBeans) {
                        get().showGradeList(gradeBeans);
                    }
                });
    }

    /**
     * Builds every text field as a text/plain multipart part. Unlike the other requests, no sign
     * is computed. The success payload is ignored and only onPhotoUploaded is called.
     */
    public void uploadPhoto(String token, String imei, String absolutePath, byte[] bytes) {
        RequestBody version = RequestBody.create(MediaType.parse("text/plain"), "1");
        RequestBody method = RequestBody.create(MediaType.parse("text/plain"), "uploadPhoto");
        RequestBody tokenBody = RequestBody.create(MediaType.parse("text/plain"), token);
        RequestBody imeiBody = RequestBody.create(MediaType.parse("text/plain"), imei);
        MultipartBody.Part avatarFile = MultipartBody.Part.createFormData("photoFile", absolutePath,
                RequestBody.create(MediaType.parse("image/*"), bytes));
        ApiManager.getInstance().getAppReq().uploadPhoto(version, method, tokenBody, imeiBody, avatarFile)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int errorCode, String message) {
                        get().showPhotoUploadError(errorCode, message);
                    }

                    @Override
                    public void onNext(Object o) {
                        get().onPhotoUploaded();
                    }
                });
    }

    /**
     * Reuses updateStudentByImei with an empty string in the name position and the gender in the
     * sex position. The signed map has a "sex" entry but no "name" entry, so the empty name is not
     * covered by the sign.
     */
    public void updateGender(String token, String imei, String gender) {
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "updateStudentByImei");
        map.put("token", token);
        map.put("imei", imei);
        map.put("sex", gender);
        String sign = SecurityUtil.generateSign(map);
        ApiManager.getInstance().getAppReq().updateStudentByImei("1", "updateStudentByImei", token, imei, "", gender, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int errorCode, String message) {
                        get().showGenderUpdateError(errorCode, message);
                    }

                    // The view receives the gender that was sent, not a value read from the
                    // response.
                    @Override
                    public void onNext(Object o) {
                        get().onGenderUpdated(gender);
                    }
                });
    }

    /**
     * The sign covers gradeId and classId. className is never sent; it is only handed back to the
     * view on success so the screen can show it.
     */
    public void updateClass(String token, String imei, String gradeID, final String classID, final String className) {
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "updateClass");
        map.put("token", token);
        map.put("imei", imei);
        map.put("gradeId", gradeID);
        map.put("classId", classID);
        String sign = SecurityUtil.generateSign(map);
        ApiManager.getInstance().getAppReq()
                .updateClass("1", "updateClass", token, imei, gradeID, classID, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int errorCode, String message) {
                        get().showClassUpdateError(errorCode, message);
                    }

                    // On success the caller's className is echoed; the response object is ignored.
                    @Override
                    public void onNext(Object o) {
                        get().onClassUpdated(className);
                    }
                });
    }
}

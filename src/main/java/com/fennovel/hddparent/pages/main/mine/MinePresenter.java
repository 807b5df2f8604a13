/*
 * Sends three signed requests for the current token (unbind a device, list bound devices, upload a
 * code record) and decodes a QR code from a picked image, passing each result to IMineView
 * callbacks on the main thread. Each request puts ver, method and its other values into a map,
 * signs that map with SecurityUtil.generateSign, and sends the same values plus the sign. Each
 * request is wrapped by the view's bindLifecycle transformer. The QR decode runs on the io
 * scheduler, and its subscription is kept in the shared disposable field so onComplete or
 * onDestroy can dispose of it.
 */
package com.fennovel.hddparent.pages.main.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.DeviceBean;
import com.fennovel.hddparent.tools.helper.ProfilePictureHelper;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MinePresenter extends BasePresenter<IMineView> {
    /**
     * Holds the subscription of the latest QR decode; only decodeQrCode's observer assigns it, and
     * onComplete and onDestroy dispose of it.
     */
    public Disposable disposable;

    public void untieDevice(String token, String imei) {
        // The sign is computed over exactly these key/value pairs, so they must mirror the ver,
        // method, token and imei arguments sent with the request below.
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("ver", "1");
        parameterMap.put("method", "untyingUserDeviceRelation");
        parameterMap.put("token", token);
        parameterMap.put("imei", imei);
        String sign = SecurityUtil.generateSign(parameterMap);
        // The call is subscribed on the computation scheduler and observed on the main thread; a
        // failure goes to showMessage, and success calls onUnbound and ignores the payload.
        ApiManager.getInstance().getAppReq().untyingUserDeviceRelation("1", "untyingUserDeviceRelation",
                token, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int errCode, String msg) {
                        get().showMessage(errCode, msg);
                    }

                    @Override
                    public void onNext(Object unusedData) {
                        get().onUnbound();
                    }
                });
    }

    /**
     * Lists the devices bound to the token; success passes the list to showDevices, and failure
     * passes the code and message to onRefreshFailed.
     */
    public void queryBoundDevices(String token) {
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("ver", "1");
        parameterMap.put("method", "queryBindEquipmentList");
        parameterMap.put("token", token);
        String sign = SecurityUtil.generateSign(parameterMap);
        ApiManager.getInstance().getAppReq().queryBindEquipmentList("1",
                "queryBindEquipmentList", token, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<DeviceBean>>() {
                    @Override
                    public void onRequestFailed(int errCode, String msg) {
                        get().onRefreshFailed(errCode, msg);
                    }

                    @Override
                    public void onNext(List<DeviceBean> deviceBeans) {
                        get().showDevices(deviceBeans);
                    }
                });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        // Only the QR decode is tracked by this field; the network calls are left to the lifecycle
        // transformer applied in each chain.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Loads a bitmap from the image Uri, decodes it off the main thread and hands the text to
     * bindLoveCode.
     */
    public void decodeQrCode(Uri imageUri) {
        Context context = get().getViewContext();
        if (context == null) {
            return;
        }
        Bitmap bitmap = ProfilePictureHelper.getBitmap(context, imageUri);
        // Either early return ends the call without any view callback, so the view gets neither a
        // result nor an error.
        if (imageUri == null || bitmap == null) {
            return;
        }
        // In RxJava 2, if syncDecodeQRCode returns null the map step throws a
        // NullPointerException, so an unreadable image reaches onError rather than onNext.
        Observable.just(bitmap).map(QRCodeDecoder::syncDecodeQRCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Kept so onComplete and onDestroy can dispose of this subscription.
                disposable = d;
            }

            @Override
            public void onNext(@NonNull String loveCode) {
                get().bindLoveCode(loveCode);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A decode failure has no server code, so the view gets -1 and the exception
                // message.
                e.printStackTrace();
                get().showLoveCodeError(-1, e.getMessage());
            }

            @Override
            public void onComplete() {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        });
    }

    /**
     * Uploads the decoded string under the healthCodeUrl key; failure goes to showError, and
     * success calls onLoveCodeUploaded.
     */
    public void uploadHealthyCodeRecord(String token, String imei, String loveCode) {
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("ver", "1");
        parameterMap.put("method", "uploadSDHealthyCodeRecord");
        parameterMap.put("token", token);
        parameterMap.put("imei", imei);
        // The loveCode argument is signed as healthCodeUrl and is sent in the same position in the
        // request, so the sign and the request carry the same value.
        parameterMap.put("healthCodeUrl", loveCode);
        String sign = SecurityUtil.generateSign(parameterMap);
        ApiManager.getInstance().getAppReq().uploadSDHealthyCodeRecord("1",
                "uploadSDHealthyCodeRecord", token, imei, loveCode, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int errCode, String msg) {
                        get().showError(errCode, msg);
                    }

                    @Override
                    public void onNext(Object unusedData) {
                        get().onLoveCodeUploaded();
                    }
                });
    }
}

/*
 * Sends register and verification-code requests for the register screen and reports each outcome
 * to the attached IRegisterView. Each call puts the same values it sends into a map and signs that
 * map with SecurityUtil.generateSign. The request runs on the computation scheduler, results
 * arrive on the main thread, and the subscription is bound to the view's lifecycle.
 */
package com.fennovel.hddparent.pages.start.register;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter extends BasePresenter<IRegisterView> {

	/**
	 * 注册
	 */
	public void register(String phoneNumber, String password, String verificationCode) {
		// The request carries this MD5 hash rather than the typed password, and the hash is also
		// what goes into the signature.
		String md5Password = SecurityUtil.MD5(password);

		// Keys and values mirror the request arguments below, so changing a request parameter
		// means changing it here too.
		Map<String, String> signMap = new HashMap<>();
		signMap.put("ver", "1");
		signMap.put("method", "register");
		signMap.put("phone", phoneNumber);
		signMap.put("password", md5Password);
		signMap.put("code", verificationCode);
		String sign = SecurityUtil.generateSign(signMap);

		ApiManager.getInstance()
				.getAppReq()
				.register("1", "register", phoneNumber, md5Password, verificationCode, sign)
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(get().bindLifecycle())
				.subscribe(new AppRemoteSubscriber<String>() {
					@Override
					public void onNext(String s) {
						get().onRegisterSuccess(s);
					}

					@Override
					public void onRequestFailed(int code, String msg) {
						get().onRegisterError(code, msg);
					}
				});
	}

	/**
	 * 发送验证码
	 */
	public void requestVerificationCode(String phoneNumber) {
		// Same signing pattern as register, with method captcha and only the phone number.
		Map<String, String> signMap = new HashMap<>();
		signMap.put("ver", "1");
		signMap.put("method", "captcha");
		signMap.put("phone", phoneNumber);
		String sign = SecurityUtil.generateSign(signMap);
		ApiManager.getInstance()
				.getAppReq()
				.getCaptcha("1", "captcha", phoneNumber, sign)
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(get().bindLifecycle())
				.subscribe(new AppRemoteSubscriber<String>() {
					@Override
					public void onNext(String s) {
						get().onCodeSendSuccess();
					}

					@Override
					public void onRequestFailed(int code, String msg) {
						get().onCodeSendError(code, msg);
					}
				});
	}
}

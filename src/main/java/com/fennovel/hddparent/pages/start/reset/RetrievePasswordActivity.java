/*
 * First step of password recovery: the user enters a phone number, requests a verification code,
 * types it in and has it checked before moving on to ResetPasswordActivity. getVerificationCode
 * and handleNextClick both validate the phone field, store it in phone and then call
 * RetrievePasswordPresenter. Results come back through onSendCodeFailed, onVerifyCodeFailed and
 * onVerifyCodeSuccess. A 120-second CountDownTimer locks the send button after each request, and
 * the shared WaitingDialog instance covers the verification call. On success, the phone number and
 * the returned code travel as intent extras that ResetPasswordActivity.initView reads.
 */
package com.fennovel.hddparent.pages.start.reset;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.enums.StatusBarMode;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.utils.RegexUtil;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.Locale;

public class RetrievePasswordActivity extends BaseActivity<RetrievePasswordPresenter> implements IRetrievePasswordView {

    @BindView(R.id.iv_retrieve_back)
    public AppCompatImageView ivRetrieveBack;
    @BindView(R.id.tv_retrieve_tips)
    public AppCompatTextView tvRetrieveTips;
    @BindView(R.id.edt_retrieve_input_phone)
    public AppCompatEditText edtRetrieveInputPhone;
    @BindView(R.id.ll_retrieve_verification_code)
    public LinearLayout llRetrieveVerificationCode;
    @BindView(R.id.edt_retrieve_input_verification_code)
    public AppCompatEditText edtRetrieveInputVerificationCode;
    @BindView(R.id.tv_retrieve_get_verification_code)
    public AppCompatTextView tvRetrieveGetVerificationCode;
    @BindView(R.id.btn_retrieve_next)
    public AppCompatButton btnRetrieveNext;

    /**
     * Overwritten by whichever of getVerificationCode or handleNextClick ran last;
     * onVerifyCodeSuccess forwards this value.
     */
    public String phone;

    @Override
    public RetrievePasswordPresenter createPresenter() {
        return new RetrievePasswordPresenter();
    }

    @Override
    public StatusBarMode showBarStatus() {
        return StatusBarMode.Screen;
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_retrieve;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        //初始赋值,查看hawk中是否有存有手机号
        String phoneNumber = Hawk.get("phone");
        // Pre-fills the field with the number stored under the Hawk key "phone", which also runs
        // phoneWatcher and sets the button states.
        edtRetrieveInputPhone.setText(phoneNumber);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showShort(message);
    }

    @Override
    public void setListener() {
        ivRetrieveBack.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                onBackPressed();
            }
        });
        edtRetrieveInputPhone.addTextChangedListener(phoneWatcher);
        tvRetrieveGetVerificationCode.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                getVerificationCode();
            }
        });
        btnRetrieveNext.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                handleNextClick();
            }
        });
    }

    /**
     * Validates the phone number, then the code, in that order, stopping at the first failure with
     * a toast; only then does it start verification.
     */
    public final void handleNextClick() {
        Editable phoneEditable = edtRetrieveInputPhone.getText();
        phone = phoneEditable == null ? "" : phoneEditable.toString().trim();
        Editable codeEditable = edtRetrieveInputVerificationCode.getText();
        String verificationCode = codeEditable == null ? "" : codeEditable.toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(getResources().getString(R.string.activity_retrieve_password_not_null_phone));
            return;
        }

        if (!RegexUtil.isPhoneNumber(phone)) {
            ToastUtil.showShort(getResources().getString(R.string.activity_retrieve_password_invalid_phone));
            return;
        }

        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtil.showShort(getResources().getString(R.string.activity_retrieve_password_enter_verification_code));
            return;
        }

        // The singleton dialog stays up until onVerifyCodeFailed, onVerifyCodeSuccess or onDestroy
        // dismisses it.
        WaitingDialog.getInstance().show(this, getResources().getString(R.string.activity_retrieve_password_vail_verification_code));
        mPresenter.verifyCaptcha(phone, verificationCode);

    }

    /**
     * Applies the same phone checks as handleNextClick, then requests a code and starts the
     * countdown.
     */
    public final void getVerificationCode() {
        Editable phoneEditable = edtRetrieveInputPhone.getText();
        phone = phoneEditable == null ? "" : phoneEditable.toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(getResources().getString(R.string.activity_retrieve_password_not_null_phone));
            return;
        }

        if (!RegexUtil.isPhoneNumber(phone)) {
            ToastUtil.showShort(getResources().getString(R.string.activity_retrieve_password_invalid_phone));
            return;
        }

        // The countdown starts right after the request without waiting for a reply;
        // onSendCodeFailed ends it early if sending fails.
        mPresenter.requestCaptcha(phone);

        //倒计时
        countDownTimer.start();
    }

    public TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Uses the raw length, not a trimmed one: exactly 11 characters enables both controls,
            // and 10 or 12 disables them.
            if (s.length() == 11) {
                tvRetrieveGetVerificationCode.setEnabled(true);
                btnRetrieveNext.setEnabled(true);
            } else {
                tvRetrieveGetVerificationCode.setEnabled(false);
                btnRetrieveNext.setEnabled(false);
            }

        }
    };

    /**
     * Runs for 120000 ms, ticking every 1000 ms, and holds the send button locked while it runs.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(120000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on each tick also undoes the phone watcher re-enabling the button during
            // the countdown.
            tvRetrieveGetVerificationCode.setEnabled(false);
            // Shows whole seconds left, e.g. 119999 ms remaining becomes 119 through integer
            // division.
            tvRetrieveGetVerificationCode.setText(String.format(Locale.CHINA, getResources().getString(R.string.activity_retrieve_password_re_get_format),(millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            tvRetrieveGetVerificationCode.setText(R.string.activity_retrieve_password_re_get);
            tvRetrieveGetVerificationCode.setEnabled(true);
            // cancel stops pending ticks, which matters when onFinish is called directly rather
            // than by the timer.
            cancel();
        }
    };

    @Override
    public void onSendCodeFailed(int errorCode, String desc) {
        ToastUtil.showShort(desc);
        // Calling onFinish directly restores the send button at once, so the user can retry
        // without waiting out the 120 seconds.
        countDownTimer.onFinish();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public void onVerifyCodeFailed(int errorCode, String desc) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(desc);
    }

    @Override
    public void onVerifyCodeSuccess(String code) {
        WaitingDialog.getInstance().dismiss();
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        intent.putExtra("com.fennovel.hddparent.phone", phone);
        intent.putExtra("com.fennovel.hddparent.verificationCode", code);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating views after the screen is gone; the shared dialog
        // is dismissed in case verification was still running.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        WaitingDialog.getInstance().dismiss();
    }

    @Override
    public TopBarType getTopBarType() {
        return TopBarType.None;
    }
}

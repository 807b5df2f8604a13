/*
 * Registration screen that collects a phone number, verification code and password, validates them
 * locally and hands requests to RegisterPresenter, which answers through the IRegisterView
 * callbacks. An 11-character phone number enables both the get-code and register buttons.
 * Requesting a code starts a 180-second countdown on the code label, which onCodeSendError ends
 * early. Submitting shows a loading dialog that doRegister stores in a field, and
 * onRegisterSuccess or onRegisterError closes it, so those callbacks depend on doRegister having
 * run first. On success it logs an analytics event and opens GoToLoginActivity; onDestroy releases
 * the timer and the dialog.
 */
package com.fennovel.hddparent.pages.start.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.enums.StatusBarMode;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.pages.start.GoToLoginActivity;
import com.fennovel.hddparent.pages.start.clause.ClauseActivity;
import com.fennovel.hddparent.pages.start.login.LoginActivity;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.utils.RegexUtil;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements IRegisterView {

    @BindView(R.id.iv_register_back)
    public AppCompatImageView ivRegisterBack;

    @BindView(R.id.tv_register_tips)
    public AppCompatTextView tvRegisterTips;

    @BindView(R.id.edt_register_input_phone)
    public AppCompatEditText edtRegisterInputPhone;

    @BindView(R.id.edt_register_input_verification_code)
    public AppCompatEditText edtRegisterInputVerificationCode;

    @BindView(R.id.tv_register_get_verification_code)
    public AppCompatTextView tvRegisterGetVerificationCode;

    @BindView(R.id.ll_register_verification_code)
    public LinearLayout llRegisterVerificationCode;

    @BindView(R.id.edt_register_input_password)
    public AppCompatEditText edtRegisterInputPassword;

    @BindView(R.id.chk_register_show_or_hide_password)
    public AppCompatCheckBox chkRegisterShowOrHidePassword;

    @BindView(R.id.ll_register_password)
    public LinearLayout llRegisterPassword;

    @BindView(R.id.btn_register_register)
    public AppCompatButton btnRegisterRegister;

    @BindView(R.id.ll_register_login_layout)
    public LinearLayout llRegisterLoginLayout;

    @BindView(R.id.tv_register_mean_agree)
    public AppCompatTextView tvRegisterMeanAgree;

    @BindView(R.id.tv_register_terms_of_service)
    public AppCompatTextView tvRegisterTermsOfService;

    @BindView(R.id.tv_register_and)
    public AppCompatTextView tvRegisterAnd;

    @BindView(R.id.tv_register_privacy_policy)
    public AppCompatTextView tvRegisterPrivacyPolicy;

    /**
     * Set by doRegister before each register request and closed by onRegisterSuccess or
     * onRegisterError, which assume it is set; onDestroy cancels it if it is still showing and
     * then clears it.
     */
    public BaseDialog loadingDialog;
    /**
     * Gates the get-code and register buttons on the phone field's length alone: exactly 11
     * characters enables both, while 10 or 12 disables both. The number's format is checked later,
     * on click, by RegexUtil.
     */
    public TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 11) {
                tvRegisterGetVerificationCode.setEnabled(true);
                btnRegisterRegister.setEnabled(true);
            } else {
                tvRegisterGetVerificationCode.setEnabled(false);
                btnRegisterRegister.setEnabled(false);
            }
        }
    };

    /**
     * Three-minute countdown that ticks once a second and starts when a code is requested; while
     * it runs, the code label stays disabled and shows the remaining whole seconds.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(180000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvRegisterGetVerificationCode.setEnabled(false);
            // Integer division drops the fraction, e.g. 179400 ms left shows 179.
            tvRegisterGetVerificationCode.setText(String.format(Locale.CHINA, getResources().getString(R.string.all_verification_re_get_after), millisUntilFinished / 1000L));
        }

        @Override
        public void onFinish() {
            tvRegisterGetVerificationCode.setText(getResources().getString(R.string.all_verification_re_get));
            tvRegisterGetVerificationCode.setEnabled(true);
            cancel();
        }
    };

    /**
     * Checked shows the password as plain text; unchecked masks it.
     */
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> {
        if (isChecked) {
            edtRegisterInputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            edtRegisterInputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor at the end of the text after the display mode changes, so further typing
        // appends.
        edtRegisterInputPassword.setSelection(edtRegisterInputPassword.length());
    };

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_register;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 设置密码输入框可输入多少位
        edtRegisterInputPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
    }

    @Override
    public void setListener() {
        // The back icon and the login link below both just call onBackPressed.
        setOnClick(ivRegisterBack, v -> onBackPressed());

        edtRegisterInputPhone.addTextChangedListener(phoneTextWatcher);

        tvRegisterGetVerificationCode.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                Editable phoneText = edtRegisterInputPhone.getText();
                String phoneNumber = "";

                if (phoneText != null) {
                    phoneNumber = phoneText.toString().trim();
                }

                // Re-validates here because the watcher checks only length; on failure a toast
                // explains the problem and no countdown starts.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showShort(getResources().getString(R.string.activity_register_no_null_phone_number));
                    return;
                }

                if (!RegexUtil.isPhoneNumber(phoneNumber)) {
                    ToastUtil.showShort(getResources().getString(R.string.activity_register_invalid_phone_number));
                    return;
                }
                // The countdown starts before the request so the label is disabled at once;
                // onCodeSendError resets it if sending fails.
                countDownTimer.start();
                mPresenter.requestVerificationCode(phoneNumber);
            }
        });

        btnRegisterRegister.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                doRegister();
            }
        });

        llRegisterLoginLayout.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                onBackPressed();
            }
        });

        // Terms of service and privacy policy open the same ClauseActivity and are told apart by
        // the boolean extra: true for terms, false for privacy.
        tvRegisterTermsOfService.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, ClauseActivity.class);
                intent.putExtra("com.fennovel.hddparent.clause", true);
                startActivity(intent);
            }
        });

        tvRegisterPrivacyPolicy.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, ClauseActivity.class);
                intent.putExtra("com.fennovel.hddparent.clause", false);
                startActivity(intent);
            }
        });
        chkRegisterShowOrHidePassword.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public TopBarType getTopBarType() {
        return TopBarType.None;
    }

    @Override
    public StatusBarMode showBarStatus() {
        return StatusBarMode.Screen;
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    /**
     * 注册
     */
    public final void doRegister() {
        // Reads and trims all three fields, treating a null Editable as empty. It then checks, in
        // order, that the phone is present, the phone format, that the code is present, that the
        // password is present, and the password format; the first failure shows a toast and
        // returns without sending anything.
        Editable phoneText = edtRegisterInputPhone.getText();
        String phoneNumber = "";

        if (phoneText != null) {
            phoneNumber = phoneText.toString().trim();
        }

        Editable passwordText = edtRegisterInputPassword.getText();
        String password = "";
        if (passwordText != null) {
            password = passwordText.toString().trim();
        }

        Editable verificationCodeText = edtRegisterInputVerificationCode.getText();

        String verificationCode = "";
        if (verificationCodeText != null) {
            verificationCode = verificationCodeText.toString().trim();
        }

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showShort(getResources().getString(R.string.activity_register_no_null_phone_number));
            return;
        }

        if (!RegexUtil.isPhoneNumber(phoneNumber)) {
            ToastUtil.showShort(getResources().getString(R.string.activity_register_invalid_phone_number));
            return;
        }

        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtil.showShort(getResources().getString(R.string.activity_register_no_null_verification_code));
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort(getResources().getString(R.string.activity_register_no_null_password));
            return;
        }

        if (!RegexUtil.isValidPassword(password)) {
            ToastUtil.showShort(getResources().getString(R.string.activity_register_invalid_password));
            return;
        }
        // Only after every check passes is the non-cancelable loading dialog shown and kept in
        // loadingDialog for the register callbacks to close.
        loadingDialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_loading)
                .setFullWidth()
                .setText(R.id.tv_loading_message, getResources().getString(R.string.dialog_register_message))
                .setCancelable(false)
                .show();

        mPresenter.register(phoneNumber, password, verificationCode);
    }

    @Override
    public void onRegisterSuccess(String token) {
        // Closes the dialog that doRegister opened, then records a register analytics event keyed
        // by the string the server returned.
        loadingDialog.dismiss();
        Map<String, Object> map = new HashMap<>();
        map.put("userID", token);
        MobclickAgent.onEventObject(this, "register", map);
        // Opens GoToLoginActivity flagged as coming from registration; this screen is not finished
        // here.
        Intent login = new Intent(this, GoToLoginActivity.class);
        login.putExtra("com.fennovel.hddparent.isRegister", true);
        startActivity(login);
    }

    @Override
    public void onRegisterError(int code, String msg) {
        // Closes the loading dialog before showing either the dedicated dialog or a toast.
        loadingDialog.cancel();
        // the account is already registered
        if (code == 11002) {
            // Non-cancelable dialog: its cancel button only closes it, and its confirm button
            // opens LoginActivity and then closes it.
            BaseDialog errorDialog = new BaseDialog.Builder(this)
                    .setContentView(R.layout.dialog_general)
                    .setCancelable(false)
                    .setText(R.id.tv_dialog_general_title, getString(R.string.dialog_general_title_tips))
                    .setText(R.id.tv_dialog_general_content, getString(R.string.dialog_general_content_exists))
                    .setText(R.id.tv_dialog_general_cancel, getString(R.string.cancel))
                    .setText(R.id.tv_dialog_general_confirm, getString(R.string.re_login))
                    .setOnClickListener(R.id.tv_dialog_general_cancel, (dialog, view) -> {
                        dialog.cancel();
                    })
                    .setOnClickListener(R.id.tv_dialog_general_confirm, (dialog, view) -> {
                        ActivityUtils.startActivity(LoginActivity.class);
                        dialog.dismiss();
                    })
                    .show();
            // The image is set on the shown dialog's view, because the builder above sets only
            // texts and listeners.
            AppCompatImageView ivDialogUpdatePassword = errorDialog.getView(R.id.iv_dialog_general_img);
            ivDialogUpdatePassword.setImageResource(R.drawable.img_dialog_user_already_exists);
        } else {
            // Any other code shows the server's message as a toast.
            ToastUtil.showShort(msg);
        }
    }

    @Override
    public void onCodeSendSuccess() {
        ToastUtil.showShort(getResources().getString(R.string.all_verification_code_success));
    }

    @Override
    public void onCodeSendError(int code, String msg) {
        ToastUtil.showShort(msg);
        // Resets the code label at once, so the user can request again without waiting out the
        // three minutes.
        countDownTimer.onFinish();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Lets the presenter bind its requests to this activity through RxLifecycle, so each
        // subscription ends at the matching lifecycle event.
        return bindToLifecycle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown, resets its label and drops the reference; the dialog is cancelled
        // only if it is still visible, and is then released.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            loadingDialog = null;
        }
    }
}

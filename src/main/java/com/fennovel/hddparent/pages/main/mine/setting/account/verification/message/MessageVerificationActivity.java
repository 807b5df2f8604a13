/*
 * Screen where the signed-in user proves they own the stored phone number with an SMS code before
 * moving on to NewAccountActivity. initView reads the phone from Hawk and shows it masked. Tapping
 * the code label starts a 180-second countdown and asks the presenter to send a code, and the next
 * button submits the typed code. The presenter answers through the IMessageVerificationView
 * callbacks, which close the waiting dialog, reset the countdown or open the next screen.
 */
package com.fennovel.hddparent.pages.main.mine.setting.account.verification.message;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.main.mine.setting.account.verification.account.NewAccountActivity;
import com.fennovel.hddparent.tools.utils.RegexUtil;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.Locale;

/**
 * 短信验证界面
 */
public class MessageVerificationActivity extends BaseActivity<MessageVerificationPresenter> implements IMessageVerificationView {

    /**
     * MessageVerificationActivity_ViewBinding assigns these views by writing the fields directly,
     * so they must not be made private.
     */
    @BindView(R.id.tv_message_verification_phone)
    public AppCompatTextView tvMessageVerificationPhone;
    @BindView(R.id.edt_message_verification_code)
    public AppCompatEditText edtMessageVerificationCode;
    @BindView(R.id.tv_message_verification_code)
    public TextView tvMessageVerificationCode;
    @BindView(R.id.btn_message_verification_next)
    public AppCompatButton btnMessageVerificationNext;
    @BindView(R.id.ll_message_verification_layout)
    public LinearLayout llMessageVerificationLayout;

    /**
     * 当前账号的手机号码
     */
    public String phone;

    /**
     * Counts down 180 seconds in 1-second ticks. While it runs, the code label is disabled and
     * shows the remaining whole seconds: with 125400 ms left it shows 125. The same instance is
     * restarted on each send and cancelled in onDestroy.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(180000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvMessageVerificationCode.setEnabled(false);
            tvMessageVerificationCode.setText(String.format(Locale.CHINA, getResources().getString(R.string.all_verification_re_get_after), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // showSendCodeError also calls this method directly. In that case the timer is still
            // running, so cancel() below stops it and the label is re-enabled at once.
            tvMessageVerificationCode.setText(getResources().getString(R.string.all_verification_re_get));
            tvMessageVerificationCode.setEnabled(true);
            this.cancel();
        }
    };

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_message_verification;
    }

    @Override
    public MessageVerificationPresenter createPresenter() {
        return new MessageVerificationPresenter();
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(getResources().getString(R.string.activity_message_verification_title));
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The phone may be missing from Hawk, so the send handler checks it again before any
        // request is made.
        phone = Hawk.get("phone");
        if (!TextUtils.isEmpty(phone)) {
            // 中间四位显示为 *
            String maskedPhone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            // The pattern rewrites only a run of 3+4+4 digits, so 12345678901 becomes 123****8901;
            // text without such a run is shown unchanged.
            tvMessageVerificationPhone.setText(maskedPhone);
        }
    }

    @Override
    public void setListener() {
        edtMessageVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next is enabled as soon as any character is present, spaces included; submitCode
                // trims the input and rejects it if blank.
                btnMessageVerificationNext.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /**
         * 发送验证码
         */
        setOnClick(tvMessageVerificationCode, v -> {
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showShort(getResources().getString(R.string.all_no_null_phone_number));
                return;
            }
            if (! RegexUtil.isPhoneNumber(phone)) {
                ToastUtil.showShort(getResources().getString(R.string.all_invalid_phone));
                return;
            }
            // The countdown starts before the request so the label locks at once; a failed send
            // unlocks it again through showSendCodeError.
            countDownTimer.start();
            mPresenter.requestCaptcha(phone);
        });

        /**
         * 验证码提交验证
         */
        setOnClick(btnMessageVerificationNext, v -> {
            submitCode();
        });

    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    /**
     * 提交验证码
     */
    public final void submitCode() {
        // getText() on AppCompatEditText can return null, so the code defaults to an empty string.
        String code = "";
        if (edtMessageVerificationCode.getText() != null) {
            code = edtMessageVerificationCode.getText().toString().trim();
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShort(getResources().getString(R.string.activity_retrieve_password_enter_verification_code));
            return;
        }
        // The dialog stays open until the presenter calls onVerifySuccess or showVerifyError, both
        // of which dismiss it.
        WaitingDialog.getInstance().show(this, getResources().getString(R.string.activity_retrieve_password_vail_verification_code));
        mPresenter.validateCaptcha(this.phone, code);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycleTransformer() {
        return bindToLifecycle();
    }

    @Override
    public void showCodeSent() {
        ToastUtil.showShort(getResources().getString(R.string.all_verification_code_success));
    }

    @Override
    public void showSendCodeError(int errorNo, String errorMessage) {
        ToastUtil.showShort(errorMessage);
        // Reuses onFinish to restore the label text and stop the countdown, so the user can
        // request a new code immediately.
        countDownTimer.onFinish();
    }

    @Override
    public void onVerifySuccess(String code) {
        WaitingDialog.getInstance().dismiss();
        // Opens the next step on top of this screen without finishing it.
        ActivityUtils.startActivity(NewAccountActivity.class);
    }

    @Override
    public void showVerifyError(int errorNo, String errorMessage) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(errorMessage);
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled before super so that no later tick updates the label of a
        // destroyed screen.
        countDownTimer.cancel();
        super.onDestroy();
    }
}

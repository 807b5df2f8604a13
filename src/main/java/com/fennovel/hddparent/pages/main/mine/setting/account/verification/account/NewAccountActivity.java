/*
 * Lets the user change the account phone number in two steps: request a verification code for a
 * new number, then submit that code to update the account. The current phone and token are read
 * from Hawk storage at init. The code link runs local checks, starts a three-minute resend timer
 * and asks the presenter to validate. The next button shows a waiting dialog and asks the
 * presenter to update. Presenter callbacks restore the resend link on validation failure, or save
 * the phone and open ExitActivity on success.
 */
package com.fennovel.hddparent.pages.main.mine.setting.account.verification.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.tools.utils.RegexUtil;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.Locale;

public class NewAccountActivity extends BaseActivity<NewAccountPresenter> implements INewAccountView {
    @BindView(R.id.edt_new_account_phone)
    public AppCompatEditText edtNewAccountPhone;
    @BindView(R.id.edt_new_account_code)
    public AppCompatEditText edtNewAccountCode;
    @BindView(R.id.tv_new_account_code)
    public AppCompatTextView tvNewAccountCode;
    @BindView(R.id.btn_new_account_next)
    public AppCompatButton btnNewAccountNext;
    @BindView(R.id.ll_new_account_layout)
    public LinearLayout llNewAccountLayout;

    /**
     * Set only when a code is requested; onAccountUpdated stores this value as the current phone.
     */
    public String newPhone;
    public String token;
    public String oldPhone;

    public BaseDialog baseDialog;

    /**
     * Enables the code link and the next button only while the phone field holds exactly 11
     * characters; the content itself is checked on click.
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
                tvNewAccountCode.setEnabled(true);
                btnNewAccountNext.setEnabled(true);
            } else {
                tvNewAccountCode.setEnabled(false);
                btnNewAccountNext.setEnabled(false);
            }
        }
    };

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(getResources().getString(R.string.activity_new_account_title));
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_new_account;
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The current phone is used to reject requesting a code for the same number; the token is
        // sent with both requests.
        oldPhone = Hawk.get("phone");
        token = Hawk.get("token");
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void setListener() {
        edtNewAccountPhone.addTextChangedListener(phoneTextWatcher);
        setOnClick(tvNewAccountCode, o -> {
            Editable editablePhone = edtNewAccountPhone.getText();
            newPhone = editablePhone != null ? editablePhone.toString().trim() : "";
            if (TextUtils.isEmpty(newPhone)) {
                ToastUtil.showShort(getResources().getString(R.string.all_no_null_phone_number));
                return;
            }
            if (!RegexUtil.isPhoneNumber(newPhone)) {
                ToastUtil.showShort(getResources().getString(R.string.all_invalid_phone));
                return;
            }
            // TextUtils.equals accepts null, so when no phone is stored, any valid new number
            // passes this check.
            if (TextUtils.equals(newPhone, oldPhone)) {
                ToastUtil.showShort(getString(R.string.activity_new_account_error_same_phone));
                return;
            }
            // The timer starts before the request, so the link stays locked while it is pending;
            // onValidateFailed unlocks it if the request fails.
            countDownTimer.start();
            mPresenter.requestNewAccountValidation(token, newPhone);
        });
        setOnClick(btnNewAccountNext, o -> {
            Editable editableCode = edtNewAccountCode.getText();
            String verificationCode = editableCode != null ? editableCode.toString().trim() : "";
            if (TextUtils.isEmpty(verificationCode)) {
                ToastUtil.showShort(getResources().getString(R.string.activity_retrieve_password_enter_verification_code));
                return;
            }
            Editable editablePhone = edtNewAccountPhone.getText();
            // Read again at submit time into a local, so the update sends what is typed now, while
            // the newPhone field keeps the number from the code request.
            String newPhone = editablePhone != null ? editablePhone.toString().trim() : "";
            WaitingDialog.getInstance().show(NewAccountActivity.this, getString(R.string.dialog_waiting_change_account));
            mPresenter.updateAccount(token, verificationCode, newPhone);
        });
    }

    @Override
    public void onValidateFailed(int code, String msg) {
        ToastUtil.showShort(msg);
        // Calling onFinish directly restores the resend text, re-enables the link, and its
        // cancel() stops the running timer.
        countDownTimer.onFinish();
    }

    @Override
    public void onUpdateFailed(int code, String msg) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(msg);
    }

    @Override
    public void onVerificationCodeSent() {
        ToastUtil.showStringRes(R.string.all_verification_code_success);
    }

    @Override
    public void onAccountUpdated() {
        WaitingDialog.getInstance().dismiss();
        // Saves the number captured when the code was requested as the stored phone.
        Hawk.put("phone", newPhone);
        Intent intent = new Intent(NewAccountActivity.this, ExitActivity.class);
        // false selects the account-change tips text on the exit screen rather than the password
        // one.
        intent.putExtra("com.fennovel.hddparent.fromPassword", false);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Cancelled first so no further tick updates the views of a destroyed activity.
        countDownTimer.cancel();
        super.onDestroy();
        WaitingDialog.getInstance().dismiss();
        if (baseDialog != null) {
            baseDialog.dismiss();
            baseDialog = null;
        }
    }

    @Override
    public NewAccountPresenter createPresenter() {
        return new NewAccountPresenter();
    }

    /**
     * Runs 180000 ms with one-second ticks, and each tick shows whole seconds left through integer
     * division; for example, 179500 ms shows 179.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(3 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvNewAccountCode.setEnabled(false);
            tvNewAccountCode.setText(String.format(Locale.CHINA, getResources().getString(R.string.all_verification_re_get_after), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            tvNewAccountCode.setText(getResources().getString(R.string.all_verification_re_get));
            tvNewAccountCode.setEnabled(true);
            // Needed when onFinish is called by hand from onValidateFailed; after a natural finish
            // the timer has already stopped.
            cancel();
        }
    };

    @Override
    public <T> LifecycleTransformer<T> lifecycleTransformer() {
        // The presenter composes each request with this, so its subscription is disposed at the
        // matching end of this activity's lifecycle and results stop arriving.
        return bindToLifecycle();
    }
}

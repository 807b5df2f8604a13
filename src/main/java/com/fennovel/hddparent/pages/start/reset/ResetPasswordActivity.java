/*
 * Collects a new password twice for a phone number and verification code received by intent, and
 * asks ResetPasswordPresenter to reset it. initView reads the phone and code extras that
 * RetrievePasswordActivity.onVerifyCodeSuccess puts into the intent. Two text watchers keep the
 * done button enabled only while both fields hold at least six trimmed characters. submitPassword
 * validates locally, opens a non-cancelable loading dialog, then calls the presenter, whose result
 * comes back through onResetFailed or onResetSuccess. Both callbacks close the dialog stored in
 * loadingDialog, so it must be created before the request is sent.
 */
package com.fennovel.hddparent.pages.start.reset;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.enums.StatusBarMode;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.pages.start.GoToLoginActivity;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.utils.RegexUtil;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

public class ResetPasswordActivity extends BaseActivity<ResetPasswordPresenter> implements IResetPasswordView {

    @BindView(R.id.iv_reset_back)
    public AppCompatImageView ivResetBack;
    @BindView(R.id.tv_reset_tips)
    public AppCompatTextView tvResetTips;
    @BindView(R.id.edt_reset_input_password)
    public AppCompatEditText edtResetInputPassword;
    @BindView(R.id.chk_reset_show_or_hide_password)
    public AppCompatCheckBox chkResetShowOrHidePassword;
    @BindView(R.id.edt_reset_input_password_again)
    public AppCompatEditText edtResetInputPasswordAgain;
    @BindView(R.id.chk_reset_show_or_hide_password_again)
    public AppCompatCheckBox chkResetShowOrHidePasswordAgain;
    @BindView(R.id.btn_reset_done)
    public AppCompatButton btnResetDone;

    /**
     * Set once in initView from the intent extra and sent unchanged to the presenter; null if the
     * extra is absent, which submitPassword treats as empty.
     */
    public String phone;
    /**
     * Verification code accepted on the previous screen, passed back to the server with the new
     * password.
     */
    public String code;
    /**
     * Created by submitPassword just before the request; the presenter callbacks and onDestroy
     * close it.
     */
    public BaseDialog loadingDialog;

    @Override
    public ResetPasswordPresenter createPresenter() {
        return new ResetPasswordPresenter();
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
        return R.layout.activity_reset;
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
    }

    @Override
    public void setListener() {
        // NonFastClickListener routes clicks to onSafeClick, which is where the back action runs.
        ivResetBack.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                onBackPressed();
            }
        });
        // Each field gets its own watcher, but both apply the same rule so the button reflects
        // both fields whichever one changed last.
        edtResetInputPassword.addTextChangedListener(passwordWatcher);
        edtResetInputPasswordAgain.addTextChangedListener(passwordAgainWatcher);
        // One listener serves both checkboxes and tells them apart by view id.
        chkResetShowOrHidePassword.setOnCheckedChangeListener(onCheckedChangeListener);
        chkResetShowOrHidePasswordAgain.setOnCheckedChangeListener(onCheckedChangeListener);
        btnResetDone.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                submitPassword();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The keys must match the ones RetrievePasswordActivity uses when it starts this screen.
        phone = getIntent().getStringExtra("com.fennovel.hddparent.phone");
        code = getIntent().getStringExtra("com.fennovel.hddparent.verificationCode");

        //限制密码最大长度,输入密码的最大长度50位
        edtResetInputPassword.setFilters(new InputFilter[] {new InputFilter.LengthFilter(50)});
        // The confirm field gets the same 50-character cap so a maximal password can still be
        // typed identically in both.
        edtResetInputPasswordAgain.setFilters(new InputFilter[] {new InputFilter.LengthFilter(50)});
    }

    /**
     * 密码栏文字变化监听
     */
    public TextWatcher passwordWatcher = new TextWatcher(){

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed before measuring, so "  abc12 " counts as 5 characters and keeps the button
            // disabled.
            final String password = s.toString().trim();
            Editable editable = edtResetInputPasswordAgain.getText();
            // getText can be null on an EditText, so an absent value is read as an empty string.
            final String againPassword = editable == null ? "" : editable.toString().trim();

            // Example: "abcdef" here and "abc12" in the confirm field gives 6 and 5, so the button
            // stays disabled until the confirm field reaches 6.
            if (password.length() >= 6 && againPassword.length() >= 6){
                btnResetDone.setEnabled(true);
            } else {
                btnResetDone.setEnabled(false);
            }
        }
    };

    /**
     * 确认密码栏文字变化监听
     */
    public TextWatcher passwordAgainWatcher = new TextWatcher(){

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Editable editable = edtResetInputPassword.getText();
            // Same null-to-empty handling as the other watcher, this time for the first password
            // field.
            final String password = editable == null ? "" : editable.toString().trim();
            final String againPassword = s.toString().trim();

            // Mirrors the rule in passwordWatcher; both must change together or the button state
            // will depend on which field was edited last.
            if (password.length() >= 6 && againPassword.length() >= 6){
                btnResetDone.setEnabled(true);
            } else {
                btnResetDone.setEnabled(false);
            }
        }
    };

    /**
     * Switches a field between masked and plain text when its checkbox is toggled by the user.
     */
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // isPressed is true only while the user is touching the box, so programmatic or
            // restored check changes do not alter the fields.
            if (!buttonView.isPressed()){
                return;
            }

            // The id decides which of the two password fields the toggle applies to.
            switch (buttonView.getId()){
                case R.id.chk_reset_show_or_hide_password:
                    //点击明文密码的处理
                    if (isChecked) {
                        edtResetInputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        edtResetInputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    //显示或隐藏后光标重新定位问题
                    edtResetInputPassword.setSelection(edtResetInputPassword.length());
                    break;

                case R.id.chk_reset_show_or_hide_password_again:
                    //点击明文确认密码的处理
                    if (isChecked) {
                        edtResetInputPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        edtResetInputPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    //显示或隐藏后光标重新定位问题
                    edtResetInputPasswordAgain.setSelection(edtResetInputPasswordAgain.length());
                    break;
                    default:
                        break;
            }
        }
    };

    /**
     * 提交密码重置
     */
    public final void submitPassword() {
        // Both fields are read and trimmed the same way as the watchers, so validation sees what
        // the length check saw.
        final Editable passwordEditable = edtResetInputPassword.getText();
        final String password = passwordEditable == null ? "" : passwordEditable.toString().trim();
        final Editable passwordAgainEditable = edtResetInputPasswordAgain.getText();
        final String passwordAgain = passwordAgainEditable == null ? "" : passwordAgainEditable.toString().trim();
        // phone and code come only from the intent; if either is missing the user sees the
        // phone-number error and nothing is sent.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            // Re-checks the phone format because the value arrived by intent rather than from this
            // screen's input.
            if (!RegexUtil.isPhoneNumber(phone)) {
                ToastUtil.showShort(getResources().getString(R.string.activity_reset_password_invalid_phone_number));
                return;
            }

            if (TextUtils.isEmpty(code)) {
                ToastUtil.showShort(getResources().getString(R.string.activity_reset_password_invalid_verification_code));
                return;
            }

            // Compared after trimming, so "secret1 " and "secret1" count as the same password.
            if (!password.equals(passwordAgain)) {
                ToastUtil.showShort(getResources().getString(R.string.activity_reset_password_not_the_same));
                return;
            }

            // Format rules live in RegexUtil.isValidPassword; the six-character check in the
            // watchers only gates the button.
            if (!RegexUtil.isValidPassword(password)) {
                ToastUtil.showShort(getResources().getString(R.string.activity_reset_password_invalid_password));
                return;
            }

            if (!RegexUtil.isValidPassword(passwordAgain)) {
                ToastUtil.showShort(getResources().getString(R.string.activity_reset_password_invalid_password));
                return;
            }

            // Non-cancelable so the user cannot dismiss it while the request is running; it stays
            // up until a presenter callback closes it.
            loadingDialog = new BaseDialog.Builder(this).setContentView(R.layout.dialog_loading).setFullWidth()
                    .setText(R.id.tv_loading_message, getResources().getString(R.string.dialog_loading_reset)).setCancelable(false).show();
            // The raw password is passed; the presenter transforms it and signs the request.
            mPresenter.resetPassword(phone, password, code);
        } else {
            ToastUtil.showShort(getResources().getString(R.string.activity_reset_password_no_null_phone_number));
        }
    }

    @Override
    public void onResetFailed(int errorCode, String desc) {
        // Closes the dialog opened in submitPassword and shows the server's description as a
        // toast.
        loadingDialog.cancel();
        ToastUtil.showShort(desc);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public void onResetSuccess() {
        // The dialog is closed before the next screen starts so it is not left attached to this
        // activity.
        loadingDialog.dismiss();
        //进行跳转
        Intent intent = new Intent(this, GoToLoginActivity.class);
        // The false flag tells the login screen this arrival follows a reset rather than a
        // registration.
        intent.putExtra("com.fennovel.hddparent.isRegister", false);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where no submission ever happened, and clears the reference so a late
        // callback does not reuse a dismissed dialog.
        if (null != loadingDialog){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public TopBarType getTopBarType() {
        return TopBarType.None;
    }
}

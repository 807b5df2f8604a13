/*
 * Screen that checks the user's current password before opening NewAccountActivity. initView loads
 * the stored token and phone from Hawk. The next button is enabled once six characters are typed;
 * when tapped, it shows a waiting dialog and passes token, phone and the trimmed password to the
 * presenter. The presenter answers through showPasswordError or onPasswordVerified, and each of
 * these closes the dialog. A checkbox switches the field between masked and plain text.
 */
package com.fennovel.hddparent.pages.main.mine.setting.account.verification.password;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.main.mine.setting.account.verification.account.NewAccountActivity;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * 密码验证界面
 */
public class PasswordVerificationActivity extends BaseActivity<PasswordVerificationPresenter> implements IPasswordVerificationView {

    /**
     * PasswordVerificationActivity_ViewBinding assigns these views by writing the fields directly,
     * so they must not be made private.
     */
    @BindView(R.id.edt_password_verification_password)
    public AppCompatEditText edtPasswordVerificationPassword;
    @BindView(R.id.chk_password_verification_password)
    public AppCompatCheckBox chkPasswordVerificationPassword;
    @BindView(R.id.ll_password_verification_layout)
    public LinearLayout llPasswordVerificationLayout;
    @BindView(R.id.btn_password_verification_next)
    public AppCompatButton btnPasswordVerificationNext;

    /**
     * Read from Hawk in initView and sent unchanged with every validation request.
     */
    public String phone;

    public String token;

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_password_verification;
    }

    @Override
    public PasswordVerificationPresenter createPresenter() {
        return new PasswordVerificationPresenter();
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(getResources().getString(R.string.activity_password_verification_title));
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        token = Hawk.get("token");
        phone = Hawk.get("phone");
    }

    @Override
    public void setListener() {

        edtPasswordVerificationPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Six or more raw characters enable the button, spaces included, so five letters
                // keep it off. The click handler still trims the input and rejects it if empty.
                btnPasswordVerificationNext.setEnabled(s.length() >= 6);
            }
        });

        chkPasswordVerificationPassword.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // When checked, the password is shown as plain text; when unchecked, it is masked.
                edtPasswordVerificationPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                edtPasswordVerificationPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Switching the transformation method can move the cursor, so it is put back at the
            // end of the text.
            edtPasswordVerificationPassword.setSelection(edtPasswordVerificationPassword.getText().length());
        });

        setOnClick(btnPasswordVerificationNext, v -> {
            String password = "";
            if (edtPasswordVerificationPassword.getText() != null) {
                password = edtPasswordVerificationPassword.getText().toString().trim();
            }
            if (TextUtils.isEmpty(password)) {
                ToastUtil.showShort(getResources().getString(R.string.all_empty_password));
                return;
            }
            // The dialog stays open until a presenter callback dismisses it or the screen reaches
            // onDestroy.
            WaitingDialog.getInstance().show(this, getString(R.string.activity_password_verification_verify_password));
            mPresenter.validatePassword(token, phone, password);
        });
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycleTransformer() {
        return bindToLifecycle();
    }

    @Override
    public void showPasswordError(int errorNo, String errorMessage) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(errorMessage);
    }

    @Override
    public void onPasswordVerified() {
        WaitingDialog.getInstance().dismiss();
        // Opens the next screen on top of this one without finishing it.
        ActivityUtils.startActivity(NewAccountActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog if it is still open when the screen goes away in the middle of a
        // request.
        WaitingDialog.getInstance().dismiss();
    }
}

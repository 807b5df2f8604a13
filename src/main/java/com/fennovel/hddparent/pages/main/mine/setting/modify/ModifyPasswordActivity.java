/*
 * Lets the user change the account password. There are three input fields capped at 50 characters,
 * each with a check box that shows or hides its text. The save button validates the input before
 * calling ModifyPasswordPresenter with the token and phone read from Hawk. On success the screen
 * stores false under "isNeedUpdatePW" and opens ExitActivity; on failure it shows the error.
 * duration, handler, countdownDialog and button make up a logout countdown shared with
 * DelayHandler and CancelCountdownListener, and onDestroy cancels its pending messages and
 * dismisses its dialog.
 */
package com.fennovel.hddparent.pages.main.mine.setting.modify;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.MyApplication;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.main.mine.setting.account.verification.account.ExitActivity;
import com.fennovel.hddparent.tools.utils.RegexUtil;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.lang.ref.WeakReference;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity<ModifyPasswordPresenter> implements IModifyPasswordView {

    @BindView(R.id.edt_modify_password_old)
    public AppCompatEditText edtModifyPasswordOld;
    @BindView(R.id.cb_modify_password_old_switch)
    public AppCompatCheckBox cbModifyPasswordOldSwitch;
    @BindView(R.id.edt_modify_password_new)
    public AppCompatEditText edtModifyPasswordNew;
    @BindView(R.id.cb_modify_password_new_switch)
    public AppCompatCheckBox cbModifyPasswordNewSwitch;
    @BindView(R.id.edt_modify_password_new_again)
    public AppCompatEditText edtModifyPasswordNewAgain;
    @BindView(R.id.cb_modify_password_new_again_switch)
    public AppCompatCheckBox cbModifyPasswordNewAgainSwitch;
    @BindView(R.id.ll_modify_pwd_layout)
    public LinearLayout llModifyPwdLayout;
    @BindView(R.id.btn_modify_password_save)
    public AppCompatButton btnModifyPasswordSave;

    public String token;
    public String phone;
    /**
     * Dialog for the logout countdown. CancelCountdownListener dismisses it, and onDestroy
     * dismisses and nulls it.
     */
    public BaseDialog countdownDialog;
    /**
     * Seconds left before logout. DelayHandler lowers it on each message while it is above 1 and
     * logs out otherwise: starting from 3, the first message shows 2, the second shows 1 and the
     * third logs out.
     */
    public int duration = 3;
    public DelayHandler handler;
    /**
     * Label that DelayHandler rewrites on every tick; it must be set before the first countdown
     * message arrives.
     */
    public AppCompatButton button;

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(getResources().getString(R.string.activity_modify_password_title));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Created first so that onDestroy and CancelCountdownListener have a handler whose
        // messages they can clear.
        handler = new DelayHandler(this);

        token = Hawk.get("token");
        this.phone = Hawk.get("phone");
        /// 限制长度
        edtModifyPasswordNew.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        // Each of the three fields is capped at 50 characters; setFilters replaces any filter set
        // by the layout.
        edtModifyPasswordOld.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        edtModifyPasswordNewAgain.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WaitingDialog.getInstance().dismiss();
        // Dropping queued messages keeps a pending countdown tick from running, and logging out,
        // after the screen is gone.
        if (handler != null) {
            // 取消所有消息,包括消息对象和消息标记
            handler.removeCallbacksAndMessages(null);
        }

        if (countdownDialog != null) {
            countdownDialog.dismiss();
            countdownDialog = null;
        }
    }

    @Override
    public void setListener() {
        edtModifyPasswordNew.setOnFocusChangeListener((v, hasFocus) -> {   //聚焦变化监听
            // Checks the new password only when focus leaves its field and the old field is not
            // empty. This check only warns; the save button checks again.
            if (!hasFocus) {
                if (edtModifyPasswordOld.getText().toString().length() > 0) {
                    if (!RegexUtil.isValidPassword(edtModifyPasswordNew.getText().toString())) {    //密码规则错误
                        ToastUtil.showShort(getResources().getString(R.string.all_invalid_password));
                    }
                }
            }
        });
        cbModifyPasswordOldSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {  // 隐藏/显示密码
            if (isChecked) {
                edtModifyPasswordOld.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                edtModifyPasswordOld.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Puts the cursor back at the end of the text after the switch; the other two toggles
            // do the same.
            edtModifyPasswordOld.setSelection(edtModifyPasswordOld.length());
        });
        cbModifyPasswordNewSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {  // 隐藏/显示密码
            if (isChecked) {
                edtModifyPasswordNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                edtModifyPasswordNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            edtModifyPasswordNew.setSelection(edtModifyPasswordNew.length());
        });
        cbModifyPasswordNewAgainSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {  // 隐藏/显示密码
            if (isChecked) {
                edtModifyPasswordNewAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                edtModifyPasswordNewAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            edtModifyPasswordNewAgain.setSelection(edtModifyPasswordNewAgain.length());
        });
        setOnClick(btnModifyPasswordSave, o -> {   // 保存
            Editable editableOld = edtModifyPasswordOld.getText();
            Editable editableNew = edtModifyPasswordNew.getText();
            Editable editableNewAgain = edtModifyPasswordNewAgain.getText();

            // Passwords are not trimmed, so spaces count. A null Editable becomes an empty string,
            // which the checks below treat as missing.
            String oldPassword = editableOld != null ? editableOld.toString() : "";
            String newPassword = editableNew != null ? editableNew.toString() : "";
            String newPasswordAgain = editableNewAgain != null ? editableNewAgain.toString() : "";

            // Checks run in order and only the first failure is shown. For example, a new password
            // that fails isValidPassword gets that toast even if the confirmation is empty or
            // different. Only when all checks pass is the request sent.
            if (TextUtils.isEmpty(oldPassword)) {
                ToastUtil.showShort(getResources().getString(R.string.all_empty_password));
            } else if (TextUtils.isEmpty(newPassword)) {
                ToastUtil.showShort(getResources().getString(R.string.all_empty_password));
            } else if (!RegexUtil.isValidPassword(newPassword)) {                //密码校验
                ToastUtil.showShort(getResources().getString(R.string.all_invalid_password));
            } else if (TextUtils.isEmpty(newPasswordAgain)) {
                ToastUtil.showShort(getResources().getString(R.string.all_empty_password));
            } else if (!TextUtils.equals(newPassword, newPasswordAgain)) {
                ToastUtil.showShort(getString(R.string.all_error_different_password));
            } else if (TextUtils.equals(oldPassword, newPassword)) {
                ToastUtil.showShort(getString(R.string.all_error_same_password_new_old));
            } else {
                // The dialog is dismissed by onPasswordModified, onModifyError or onDestroy.
                WaitingDialog.getInstance().show(this, getString(R.string.dialog_waiting_modify_password));
                mPresenter.changePassword(token, phone, oldPassword, newPassword);
            }

        });
    }

    @Override
    public void onPasswordModified() {
        WaitingDialog.getInstance().dismiss();
        Hawk.put("isNeedUpdatePW", false);
        Intent intent = new Intent(this, ExitActivity.class);
        // ExitActivity receives this extra set to true; this screen is not finished here.
        intent.putExtra("com.fennovel.hddparent.fromPassword", true);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onModifyError(int code, String error) {
        WaitingDialog.getInstance().dismiss();
        // The server message is appended right after the localized prefix with no separator.
        ToastUtil.showShort(getResources().getString(R.string.all_modify_failed) + error);
    }


    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_modify_password;
    }

    @Override
    public ModifyPasswordPresenter createPresenter() {
        return new ModifyPasswordPresenter();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * Drives the logout countdown; the weak reference keeps queued messages from holding the
     * activity alive.
     */
    static class DelayHandler extends Handler {

        public WeakReference<ModifyPasswordActivity> activityRef;

        public DelayHandler(ModifyPasswordActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            ModifyPasswordActivity activity = activityRef.get();
            // Each message counts down once and schedules the next one a second later until
            // duration reaches 1.
            if (activity.duration > 1) {
                activity.duration--;
                activity.button.setText(activity.getResources().getString(R.string.main_logout_to_login_btn_return_text, activity.duration));
                this.sendEmptyMessageDelayed(0, 1000);
            } else {
                // The countdown is over, so the user is logged out.
                MyApplication.getInstance().logout();
            }
        }
    }
}

/*
 * Login screen for a phone-and-password account. initView fills the phone field from the Hawk key
 * "phone" and shows the consent dialog until consent is stored. It also wires two text watchers
 * that enable sign-in only for an 11-character phone and a password of at least 6 characters.
 * doLogin validates the input, saves the phone and asks LoginPresenter to log in. The presenter
 * then calls onLoginSuccess or showError, which store the tokens or report the error and close the
 * waiting dialog. On success a push alias is set to the user id, and the main page or the device
 * list opens depending on the stored phone.
 */
package com.fennovel.hddparent.pages.start.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.enums.StatusBarMode;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.hddparent.MyApplication;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.pages.device.DeviceListActivity;
import com.fennovel.hddparent.pages.dialog.AgreementDialog;
import com.fennovel.hddparent.pages.dialog.PermissionDialog;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.dialog.WarningDialog;
import com.fennovel.hddparent.pages.entity.LoginBean;
import com.fennovel.hddparent.pages.main.MainActivity;
import com.fennovel.hddparent.pages.start.clause.ClauseActivity;
import com.fennovel.hddparent.pages.start.register.RegisterActivity;
import com.fennovel.hddparent.pages.start.reset.RetrievePasswordActivity;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.helper.JPushHelper;
import com.fennovel.hddparent.tools.utils.ConstraintUtil;
import com.fennovel.hddparent.tools.utils.RegexUtil;
import com.fennovel.hddparent.tools.utils.SoftKeyBoardUtil;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.fennovel.hddparent.tools.utils.ViewUtil;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.umeng.analytics.MobclickAgent;

/**
 * Serves as the ILoginView that LoginPresenter drives; the presenter comes from createPresenter
 * and is reached through mPresenter.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements ILoginView {

    /**
     * Trimmed phone from the latest doLogin call, read again by onLoginSuccess to pick the next
     * screen.
     */
    private  String inputPhone;
    /**
     * Phone read from Hawk in initView or onNewIntent; doLogin writes Hawk but not this field, so
     * during a login it still holds the phone stored before that attempt.
     */
    private  String savedPhone;
    /**
     * Created in initView, given its listener in setListener and unregistered in onDestroy.
     */
    private SoftKeyBoardUtil softKeyBoardUtil;
    /**
     * Collects margin changes for children of clLoginRoot; the keyboard listener applies them with
     * commit.
     */
    private ConstraintUtil.Builder constraintBuilder;

    @BindView(R.id.cl_login_root)
    ConstraintLayout clLoginRoot;
    @BindView(R.id.tv_login_tips)
    AppCompatTextView tvLoginTips;
    @BindView(R.id.edt_login_input_phone)
    AppCompatEditText edtLoginInputPhone;
    @BindView(R.id.edt_login_input_password)
    AppCompatEditText edtLoginInputPassword;
    @BindView(R.id.chk_login_show_or_hide_password)
    AppCompatCheckBox chkLoginShowOrHidePassword;
    @BindView(R.id.ll_login_password_layout)
    LinearLayout llLoginPasswordLayout;
    @BindView(R.id.tv_login_retrieve_password)
    AppCompatTextView tvLoginRetrievePassword;
    @BindView(R.id.btn_login_sign_in)
    AppCompatButton btnLoginSignIn;
    @BindView(R.id.ll_login_register_layout)
    LinearLayout llLoginRegisterLayout;
    @BindView(R.id.tv_login_login_mean_agree)
    AppCompatTextView tvLoginLoginMeanAgree;
    @BindView(R.id.tv_login_user_user_agreement)
    AppCompatTextView tvLoginUserUserAgreement;
    @BindView(R.id.tv_login_and)
    AppCompatTextView tvLoginAnd;
    @BindView(R.id.tv_login_privacy_policy)
    AppCompatTextView tvLoginPrivacyPolicy;

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // The presenter composes this into the login stream, so the stream is tied to this
        // activity's lifecycle.
        return bindToLifecycle();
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

    @Override
    public void initView(Bundle savedInstanceState) {
        softKeyBoardUtil = new SoftKeyBoardUtil(this, R.id.cl_login_root);

        constraintBuilder = new ConstraintUtil(clLoginRoot).builder();

        // The watchers are attached before the saved phone is filled in, so that setText already
        // runs phoneTextWatcher; with an empty password the button starts disabled.
        edtLoginInputPhone.addTextChangedListener(phoneTextWatcher);
        edtLoginInputPassword.addTextChangedListener(passwordTextWatcher);
        // 读取自动登录本地保存的账号
        if (Hawk.contains("phone")) {
            savedPhone = Hawk.get("phone");
            if (!TextUtils.isEmpty(savedPhone)) {
                edtLoginInputPhone.setText(savedPhone);
            }
        }

        // Either shows the consent dialog or, when consent is already stored, goes straight to the
        // push alias request.
        checkAgreement();

        // 最大支持输入50位密码
        edtLoginInputPassword.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(50)
        });
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        // Called by the presenter when the request fails; it closes the waiting dialog that
        // doLogin opened.
        ToastUtil.showShort(errorMsg);
        WaitingDialog.getInstance().dismiss();
    }

    /**
     * Sign-in is enabled only when the phone has exactly 11 characters and the password at least
     * 6; with 11 digits, "abc12" (5) keeps it disabled and "abc123" enables it. Lengths here are
     * untrimmed, unlike in doLogin.
     */
    TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            Editable passwordEditable = edtLoginInputPassword.getText();
            // getText may be null, and that case counts as an empty password.
            String password = passwordEditable != null ? passwordEditable.toString() : "";
            if (password.length() >= 6 && editable.length() == 11) {
                btnLoginSignIn.setEnabled(true);
            } else {
                btnLoginSignIn.setEnabled(false);
            }
        }
    };

    /**
     * Same rule as phoneTextWatcher, seen from the password side, so an edit in either field
     * recomputes the button state.
     */
    TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            Editable phoneEditable = edtLoginInputPhone.getText();
            String phone = phoneEditable != null ? phoneEditable.toString() : "";
            if (phone.length() == 11 && editable.length() >= 6) {
                btnLoginSignIn.setEnabled(true);
            } else {
                btnLoginSignIn.setEnabled(false);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The watchers are removed first, and the shared dialogs from getInstance are dismissed so
        // none stays open after this screen goes.
        edtLoginInputPhone.removeTextChangedListener(phoneTextWatcher);
        edtLoginInputPassword.removeTextChangedListener(passwordTextWatcher);
        AgreementDialog.getInstance().dismiss();
        WaitingDialog.getInstance().dismiss();
        PermissionDialog.getInstance().dismiss();
        WarningDialog.getInstance().dismiss();
        softKeyBoardUtil.unregister();
    }

    @Override
    public void setListener() {
        // Each tap on the tips text counts toward toggleServer's five-tap check.
        tvLoginTips.setOnClickListener(view -> toggleServer());

        btnLoginSignIn.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                doLogin();
            }
        });

        llLoginRegisterLayout.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                ActivityUtils.startActivity(RegisterActivity.class);
            }
        });

        tvLoginRetrievePassword.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                ActivityUtils.startActivity(RetrievePasswordActivity.class);
            }
        });

        chkLoginShowOrHidePassword.setOnCheckedChangeListener(onCheckedChangeListener);

        tvLoginUserUserAgreement.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The boolean extra tells ClauseActivity which text to show: true here for the
                // user agreement, false in the privacy policy listener below.
                Intent intent = new Intent(LoginActivity.this, ClauseActivity.class);
                intent.putExtra("com.fennovel.hddparent.clause", true);
                startActivity(intent);
            }
        });

        tvLoginPrivacyPolicy.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ClauseActivity.class);
                intent.putExtra("com.fennovel.hddparent.clause", false);
                startActivity(intent);
            }
        });

        // When the keyboard shows, margins shrink to 16, 16 and 8 (passed through dpToPx) and the
        // tips text is hidden to make room. When it hides, they go back to 24, 40 and 24 and the
        // tips return; commit applies each set of three together.
        softKeyBoardUtil.setOnSoftKeyBoardListener(new SoftKeyBoardUtil.IOnSoftKeyBoardListener() {
            @Override
            public void onShow() {
                constraintBuilder.setMarginDp(R.id.ll_login_password_layout, ViewUtil.dpToPx(getResources(), 16));
                constraintBuilder.setMarginDp(R.id.btn_login_sign_in, ViewUtil.dpToPx(getResources(), 16));
                constraintBuilder.setMarginDp(R.id.ll_login_register_layout, ViewUtil.dpToPx(getResources(), 8));
                constraintBuilder.commit();

                tvLoginTips.setVisibility(View.GONE);
            }

            @Override
            public void onHide() {
                constraintBuilder.setMarginDp(R.id.ll_login_password_layout, ViewUtil.dpToPx(getResources(), 24));
                constraintBuilder.setMarginDp(R.id.btn_login_sign_in, ViewUtil.dpToPx(getResources(), 40));
                constraintBuilder.setMarginDp(R.id.ll_login_register_layout, ViewUtil.dpToPx(getResources(), 24));
                constraintBuilder.commit();

                tvLoginTips.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();

        softKeyBoardUtil.reset();
    }

    /**
     * 拦截物理返回按钮点击事件
     */
    private long lastBackPressTime = 0L;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back must be pressed twice within 2000 ms to exit. A press at time t shows a toast and
        // records t; a second press at t+1500 exits the app, while one at t+2500 only shows the
        // toast again and restarts the window. Returning true keeps the default back handling from
        // running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.showShort(getResources().getString(R.string.all_click_again_exit));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                ActivityUtils.exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When this instance is brought back with a new intent, both fields are cleared and savedPhone
     * is reloaded, so onLoginSuccess compares against the currently stored phone. Then the same
     * action-2 alias request as in clearPushAlias is sent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        edtLoginInputPhone.setText("");
        edtLoginInputPassword.setText("");

        // 读取自动登录本地保存的账号
        if (Hawk.contains("phone")) {
            savedPhone = Hawk.get("phone");
            if (!TextUtils.isEmpty(savedPhone)) {
                edtLoginInputPhone.setText(savedPhone);
            }
        }

        // sequence is a static counter that is raised before every applyAlias call, so each
        // request here gets a new number.
        JPushHelper.sequence++;
        JPushHelper.JPushBean jPushBean = new JPushHelper.JPushBean();
        jPushBean.setAction(2);
        JPushHelper.getInstance().applyAlias(this, JPushHelper.sequence, jPushBean);
    }

    /**
     * Checked shows the password as plain text; unchecked masks it again.
     */
    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> {
        if (isChecked) {
            edtLoginInputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            edtLoginInputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        edtLoginInputPassword.setSelection(edtLoginInputPassword.length());
    };

    /**
     * Checks run in this order: empty phone, phone format via RegexUtil, empty password, then
     * length under 6; the first failure shows a toast and sends nothing. Both values are trimmed,
     * so " 12345 " has 7 characters and enables the button but is rejected here as 5.
     */
    private void doLogin() {
        Editable phoneEditable = edtLoginInputPhone.getText();
        Editable passwordEditable = edtLoginInputPassword.getText();
        inputPhone = phoneEditable != null ? phoneEditable.toString().trim() : "";
        String password = passwordEditable != null ? passwordEditable.toString().trim() : "";
        if (TextUtils.isEmpty(inputPhone)) {
            ToastUtil.showShort(getResources().getString(R.string.activity_login_no_null_phone_number));
            return;
        }

        if (!RegexUtil.isPhoneNumber(inputPhone)) {
            ToastUtil.showShort(getResources().getString(R.string.activity_login_no_valid_phone_number));
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort(getResources().getString(R.string.activity_login_no_null_password));
            return;
        }

        if (password.length() < 6) {
            ToastUtil.showShort(getResources().getString(R.string.activity_login_invalid_password));
            return;
        }

        // The dialog stays open until onLoginSuccess or showError dismisses it.
        WaitingDialog.getInstance().show(LoginActivity.this, getString(R.string.dialog_waiting_for_login));

        // 保存登录账号至本地
        Hawk.put("phone", inputPhone);

        // The phone was stored just before this call, so it is kept even if the login fails.
        mPresenter.login(inputPhone, password);
    }

    /**
     * isAgree is true when the "isAgree" key was never stored or holds false, and in that case the
     * consent dialog appears; a stored true skips it. Declining leads to showRefuseTips. Accepting
     * stores true, so later launches skip the dialog, and then requests the push alias.
     */
    private void checkAgreement() {
        boolean isAgree;
        if (!Hawk.contains("isAgree")) {
            isAgree = true;
        } else {
            isAgree = !Hawk.get("isAgree", Boolean.FALSE);
        }
        if (isAgree) {
            // The first listener handles declining and the second handles accepting.
            AgreementDialog.getInstance().showDialog(LoginActivity.this, (dialogInterface, i) -> {
                showRefuseTips();
                dialogInterface.cancel();
            }, (dialogInterface, i) -> {
                dialogInterface.dismiss();
                Hawk.put("isAgree", true);
                clearPushAlias();
            });
        } else {
            clearPushAlias();
        }
    }

    // 检查极光别名
    private void clearPushAlias() {
        // clearPushAlias runs only after consent, either just granted or already stored, and
        // initSdk is called here only while MyApplication.isInit is false.
        if (!MyApplication.isInit) {
            MyApplication.getInstance().initSdk();
        }

        JPushHelper.sequence++;
        JPushHelper.JPushBean jPushBean = new JPushHelper.JPushBean();
        jPushBean.setAction(2);
        JPushHelper.getInstance().applyAlias(this, JPushHelper.sequence, jPushBean);
    }

    // 连续快速点击提示文字切换线上/测试服务器
    private long[] clickTimestamps = new long[5]; // 初始化 5 次点击时间戳
    /**
     * Five taps within 500 ms switch the API between the default and backup URLs. clickTimestamps
     * holds the last five tap times, oldest first: each tap shifts the array left and puts now at
     * the end. For example, taps at 1000, 1100, 1200, 1300 and 1400 give 1400 − 1000 = 400 ≤ 500,
     * which triggers the switch.
     */
    private void toggleServer() {
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
        clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
        // 判断连续 5 次点击时间间隔是否小于等于 500ms
        if (SystemClock.uptimeMillis() - clickTimestamps[0] <= 500) {
            // A fresh zeroed array makes the next switch need five new taps, instead of firing
            // again on a sixth.
            clickTimestamps = null;
            clickTimestamps = new long[5];

            if (ApiManager.getInstance().isBackupUrl()) {
                ApiManager.getInstance().switchToDefaultUrl();
                ToastUtil.showLong("已为你切换为线上专用服务器！");
            } else {
                ApiManager.getInstance().switchToBackupUrl();
                ToastUtil.showLong("已为你切换为测试专用服务器！");
            }
        }
    }

    /**
     * The first listener cancels and finishes this activity. The second dismisses and calls
     * checkAgreement again, which shows the consent dialog again because nothing was stored.
     */
    private void showRefuseTips() {
        TipsDialog.getInstance().showTipsWithButtons(LoginActivity.this, getString(R.string.dialog_tips), getString(R.string.dialog_refuse_content), getString(R.string.dialog_refuse_cancel), getString(R.string.dialog_refuse_confirm), (dialogInterface, i) -> {
            dialogInterface.cancel();
            finish();
        }, (dialogInterface, i) -> {
            dialogInterface.dismiss();
            checkAgreement();
        });
    }

    @Override
    public void onLoginSuccess(LoginBean bean) {
        WaitingDialog.getInstance().dismiss();
        // This must stay above setText(""), or the check would see an empty password. It stores
        // true when RegexUtil.isValidPassword rejects the password that just logged in.
        Hawk.put("isNeedUpdatePW", !RegexUtil.isValidPassword(edtLoginInputPassword.getText().toString()));
        edtLoginInputPassword.setText("");

        MobclickAgent.onProfileSignIn(bean.getUserId());

        // These values are stored in Hawk.
        Hawk.put("userId", bean.getUserId());
        Hawk.put("token", bean.getToken());
        Hawk.put("refreshToken", bean.getRefreshToken());

        JPushHelper.sequence++;
        JPushHelper.JPushBean jPushBean = new JPushHelper.JPushBean();
        // Action 1 carries the user id as alias, unlike the action-2 requests in clearPushAlias
        // and onNewIntent.
        jPushBean.setAction(1);
        jPushBean.setAlias(bean.getUserId());
        JPushHelper.getInstance().applyAlias(this, JPushHelper.sequence, jPushBean);

        // The main page opens only when the typed phone equals the phone stored before this
        // attempt and an "imei" key exists. With no stored phone, savedPhone is null, the
        // comparison fails and the device list opens.
        if (TextUtils.equals(savedPhone,inputPhone) && Hawk.contains("imei")) {
            //当前登录账号是默认账号的时候，直接跳转主页
            ActivityUtils.startActivity(MainActivity.class);
        } else {
            //当前登录账号不是默认账号的时候，跳转设备列表
            ActivityUtils.startActivity(DeviceListActivity.class);
        }
    }
}

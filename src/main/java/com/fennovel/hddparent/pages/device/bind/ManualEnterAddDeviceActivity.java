package com.fennovel.hddparent.pages.device.bind;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.pages.dialog.BindingTipsDialog;
import com.fennovel.hddparent.tools.observer.info.InfoObservable;
import com.fennovel.hddparent.tools.utils.RegexUtil;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 手动录入IMEI激活设备
 */
public class ManualEnterAddDeviceActivity extends BaseActivity<ManualEnterPresenter>
        implements IManualEnterView, BindingTipsDialog.IOnBindingTipsDialogClickListener {

    public String token;
    public String phone;

    public static final String FROM_MAIN = "com.fennovel.hddparent.fromMain";
    public boolean fromMain = false;

    public String IMEI;

    @BindView(R.id.iv_manual_enter_top)
    public AppCompatImageView ivManualEnterTop;
    @BindView(R.id.edt_manual_enter_imei)
    public AppCompatEditText edtManualEnterImei;
    @BindView(R.id.btn_manual_enter_add)
    public AppCompatButton btnManualEnterAdd;

    public BaseDialog loadingDialog;

    public BindingTipsDialog bindingTipsDialog;

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public ManualEnterPresenter createPresenter() {
        return new ManualEnterPresenter();
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_manual_enter_add_device;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(getResources().getString(R.string.activity_manual_enter_title));
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        loadingDialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_loading)
                .setCancelable(false)
                .create();
        token = Hawk.get("token");
        phone = Hawk.get("phone");

        fromMain = getIntent().getBooleanExtra(FROM_MAIN, false);
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void setListener() {
        // 获得焦点时隐藏提示文字，失去焦点时恢复
        edtManualEnterImei.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // The hint is stashed in the view tag so it can be put back on focus loss; the
                // else branch relies on this tag having been set first.
                edtManualEnterImei.setTag(edtManualEnterImei.getHint().toString());
                edtManualEnterImei.setHint(null);
            } else {
                edtManualEnterImei.setHint(edtManualEnterImei.getTag().toString());
            }
        });

        edtManualEnterImei.addTextChangedListener(imeiWatcher);

        setOnClick(btnManualEnterAdd, view -> submitImei());
    }

    public TextWatcher imeiWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button stays disabled until at least two characters are typed, so a single
            // character never reaches submitImei.
            if (s.length() > 1) {
                btnManualEnterAdd.setEnabled(true);
            } else {
                btnManualEnterAdd.setEnabled(false);
            }
        }
    };

    public final void submitImei() {

        Editable editable = edtManualEnterImei.getText();
        // Trimmed so that whitespace-only input counts as empty; the value is kept in IMEI because
        // onBindSuccess and onConfirm reuse it later.
        IMEI = editable != null ? editable.toString().trim() : "";
        // 判断IMEI是否为空
        if (TextUtils.isEmpty(IMEI)) {
            ToastUtil.showShort(getResources().getString(R.string.activity_manual_enter_empty_imei));
            return;
        }
        // The loading dialog is not cancelable, so every outcome must close it: onBindFailed does,
        // while the success path leaves this screen instead.
        loadingDialog.show();
        mPresenter.insertDeviceRelation(IMEI, token);
    }

    @Override
    public void showError(int errCode, String errMsg) {
        // 显示错误信息
        ToastUtil.showShort(errMsg);
    }

    @Override
    public void onBindSuccess() {
        // 绑定成功
        Hawk.put("imei", IMEI);
        Map<String, Object> map = new HashMap<>();
        map.put("bind_type", "manually");
        MobclickAgent.onEventObject(this, "bind", map);
        loadingDialog.cancel();
        ToastUtil.showShort(getResources().getString(R.string.activity_manual_enter_bind_success));
        Intent intent = new Intent().setClassName(this, "com.fennovel.hddparent.pages.main.MainActivity");
        if (fromMain) {
            // 从主界面跳转过来的，通知信息更新
            InfoObservable.get().notifyInfoUpdated();
            // Tab position 2 is only requested when this screen was opened from the main screen.
            intent.putExtra("com.fennovel.hddparent.position", 2);
        }
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onApplySuccess() {
        // 申请绑定成功
        ToastUtil.showShort(getResources().getString(R.string.all_send_apply_success));
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void onBindFailed(int errCode, String errMsg) {
        // 绑定失败，错误码10030时弹出绑定提示框
        loadingDialog.cancel();
        // 10030 leads to a dialog where the user can apply to join the binding with a name instead
        // of a plain toast.
        if (errCode == 10030) {
            // Any earlier dialog is dismissed first so that two tips dialogs never stack.
            if (bindingTipsDialog != null) {
                bindingTipsDialog.dismiss();
                bindingTipsDialog = null;
            }
            bindingTipsDialog = new BindingTipsDialog(this);
            bindingTipsDialog.setOnBindingTipsDialogClickListener(this);
            bindingTipsDialog.setMessage(errMsg);
            bindingTipsDialog.show();
        } else {
            ToastUtil.showShort(errMsg);
        }
    }

    @Override
    public void onConfirm(BaseDialog dialog, AppCompatEditText appCompatEditText) {
        CharSequence charSequence = appCompatEditText.getText();
        // An empty name shows a toast and keeps the dialog open, so the user can correct the
        // entry.
        if (TextUtils.isEmpty(charSequence)) {
            ToastUtil.showShort(getResources().getString(R.string.all_empty_name));
        } else {
            // 校验输入的昵称
            if (!RegexUtil.isValidName(charSequence)) {
                ToastUtil.showShort(getResources().getString(R.string.all_invalid_name));
            } else {
                // 申请绑定
                mPresenter.applyBindMember(IMEI, token, phone, charSequence.toString().trim());
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The watcher is removed here because it holds a reference to btnManualEnterAdd.
        edtManualEnterImei.removeTextChangedListener(imeiWatcher);
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            // Cleared after cancel so that a late callback cannot reuse a dialog whose window is
            // gone.
            loadingDialog = null;
        }
        if (bindingTipsDialog != null) {
            bindingTipsDialog.dismiss();
        }
    }
}

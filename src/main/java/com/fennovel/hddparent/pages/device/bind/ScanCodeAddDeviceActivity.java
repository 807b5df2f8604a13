package com.fennovel.hddparent.pages.device.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.enums.StatusBarMode;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.pages.dialog.BindingTipsDialog;
import com.fennovel.hddparent.tools.observer.info.InfoObservable;
import com.fennovel.hddparent.tools.utils.RegexUtil;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.fennovel.zxing.view.JimiZXingView;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫码绑定设备
 */
public class ScanCodeAddDeviceActivity extends BaseActivity<ScanCodeAddDevicePresenter> implements IScanCodeAddDeviceView, QRCodeView.Delegate, BindingTipsDialog.IOnBindingTipsDialogClickListener {

    public String token;
    public String phone;

    public static final String FROM_MAIN = "com.fennovel.hddparent.fromMain";
    public boolean fromMain = false;

    public String IMEI;

    @BindView(R.id.zxv_scan_code_box)
    public JimiZXingView zxvScanCodeBox;

    @BindView(R.id.iv_scan_code_back)
    public AppCompatImageView ivScanCodeBack;
    @BindView(R.id.tv_scan_code_manual_enter)
    public AppCompatTextView tvScanCodeManualEnter;

    public BindingTipsDialog bindingTipsDialog;

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_scan_code_add_device;
    }

    @Override
    public ScanCodeAddDevicePresenter createPresenter() {
        return new ScanCodeAddDevicePresenter();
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
    public void initView(Bundle savedInstanceState) {
        // 初始化二维码view
        zxvScanCodeBox.setDelegate(this);

        // 获取token
        token = Hawk.get("token");
        phone = Hawk.get("phone");

        fromMain = getIntent().getBooleanExtra(FROM_MAIN, false);

    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void setListener() {
        setOnClick(ivScanCodeBack, view -> onBackPressed());
        // 跳过扫码，手动绑定
        setOnClick(tvScanCodeManualEnter, view -> {
            Intent intent = new Intent(this, ManualEnterAddDeviceActivity.class);
            intent.putExtra(FROM_MAIN, fromMain);
            ActivityUtils.startActivity(intent);
        });

    }

    /**
     * The scanner is started on every onStart so that it resumes after returning from another
     * screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        zxvScanCodeBox.startCamera();
        zxvScanCodeBox.showScanRect();
        // If the binding tips dialog is showing, scanning stays off; otherwise a new code could
        // trigger a second bind while the user answers.
        if (bindingTipsDialog == null || !bindingTipsDialog.isShowing()) {
            // 当弹出绑定异常提示dialog的时,不应该开启二维码扫描
            zxvScanCodeBox.startSpot();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        zxvScanCodeBox.stopCamera();
    }

    @Override
    public void onScanQRCodeSuccess(String s) {
        vibrate(); // 振动提示
        // An empty result counts as unrecognised. Longer payloads are cut to their first 15
        // characters; for example, a 20-character code gives IMEI = the first 15.
        if (!TextUtils.isEmpty(s)) { // 扫描成功，超过15位时截取前15位作为IMEI
            if (s.length() > 15) {
                IMEI = s.substring(0, 15);
            } else {
                IMEI = s;
            }
            mPresenter.insertDeviceRelation(IMEI, token);
            // Recognition stops after a request is sent so that repeated frames do not send
            // duplicate binds.
            zxvScanCodeBox.stopSpot(); // 停止二维码识别
        } else {
            // 扫描失败
            ToastUtil.showShort(getResources().getString(R.string.activity_scan_code_not_recognized_imei));
            // 重新开始
            zxvScanCodeBox.startSpot();

        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // 光线变暗时在提示文字后追加提示，变亮时去掉
        String tipText = zxvScanCodeBox.getScanBoxView().getTipText();
        String darkTips = getResources().getString(R.string.activity_scan_code_dark_tips);
        if (isDark) {
            // The contains check keeps the dark tip from being appended again on repeated dark
            // events.
            if (!tipText.contains(darkTips)) {
                zxvScanCodeBox.getScanBoxView().setTipText(tipText + darkTips);
            }
        } else if (tipText.contains(darkTips)) {
            // Everything from the dark tip onward is cut, which restores the original text; this
            // assumes the tip was appended at the end.
            String tip = tipText.substring(0, tipText.indexOf(darkTips));
            zxvScanCodeBox.getScanBoxView().setTipText(tip);
        }
    }

    /**
     * 震动 0.2秒
     */
    public final void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) return;
        // VibrationEffect only exists from API 26; older devices use the deprecated duration
        // overload. Both vibrate for 200 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(200);
        }
    }


    @Override
    public void onScanQRCodeOpenCameraError() {
        // 开启摄像头失败
        ToastUtil.showShort(getResources().getString(R.string.activity_scan_code_can_not_open_camera));
    }

    @Override
    public void showError(int errCode, String errMsg) {
        // 显示错误信息
        ToastUtil.showShort(errMsg);
    }

    @Override
    public void onBindSuccess() {
        // 绑定成功
        Map<String, Object> map = new HashMap<>();
        map.put("bind_type", "scanning");
        MobclickAgent.onEventObject(this, "bind", map);
        ToastUtil.showShort(getResources().getString(R.string.activity_scan_code_bind_success));
        // 保存imei号
        Hawk.put("imei", IMEI);
        // 跳转到主界面
        Intent intent = new Intent().setClassName(this, "com.fennovel.hddparent.pages.main.MainActivity");
        if (fromMain) {
            // 从主界面跳转过来的，通知信息更新
            InfoObservable.get().notifyInfoUpdated();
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
        if (errCode == 10030) {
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
            // 需要重新开始二维码扫描
            new Handler().postDelayed(() -> zxvScanCodeBox.startSpot(), 1000);
        }

    }

    @Override
    public void onConfirm(BaseDialog dialog, AppCompatEditText appCompatEditText) {
        CharSequence charSequence = appCompatEditText.getText();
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
                // 继续扫码
                zxvScanCodeBox.startSpot();
            }
        }
    }

    @Override
    public void onCancel() {
        // 取消申请绑定
        zxvScanCodeBox.startSpot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The scanner view's own onDestroy is called to release its resources along with the
        // activity.
        zxvScanCodeBox.onDestroy();
        if (bindingTipsDialog != null) {
            bindingTipsDialog.dismiss();
        }
    }

}

/*
 * Screen for editing the phone number bound to the device. It pre-fills the number passed in by
 * the caller, accepts only non-empty input that passes RegexUtil.isPhoneNumber, and sends it
 * through BabyPhoneNumberPresenter. Token and imei come from Hawk storage in initView. On success
 * it returns the saved number as an activity result and closes; on failure it shows a toast with
 * the server message.
 */
package com.fennovel.hddparent.pages.main.mine.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.tools.utils.RegexUtil;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.fennovel.hddparent.view.BarInputButtonView;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * 修改绑定手机号页
 */
public class BabyPhoneNumberActivity extends BaseActivity<BabyPhoneNumberPresenter> implements IBabyPhoneNumberView {
    public String token;
    public String imei;
    @BindView(R.id.bbv_baby_phone_layout)
    public BarInputButtonView bbvBabyPhoneLayout;
    @BindView(R.id.btn_baby_phone_save)
    public AppCompatButton btnBabyPhoneSave;
    @BindView(R.id.fl_baby_phone_layout)
    public FrameLayout flBabyPhoneLayout;

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_baby_phone;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.main_baby_tv_phone_number_text);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.token = Hawk.get("token");
        this.imei = Hawk.get("imei");
        // setMaxEms sizes the field's width only; it does not cap how many digits can be typed.
        // Here it is applied before the text is set, the reverse of the nickname screen.
        bbvBabyPhoneLayout.getEditText().setMaxEms(11);
        bbvBabyPhoneLayout.setEditText(getIntent().getStringExtra("com.fennovel.hddparent.phone"));
        // Moves the cursor to the end of the pre-filled number, so it must follow setEditText.
        bbvBabyPhoneLayout.getEditText().setSelection(bbvBabyPhoneLayout.getEditText().length());
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
    }

    @Override
    public void setListener() {
        setOnClick(btnBabyPhoneSave, view -> {
            Editable text = bbvBabyPhoneLayout.getEditText().getText();
            String phoneStr = text != null ? text.toString() : "";
            // An empty field only shows a toast, unlike the nickname screen, which saves an empty
            // value. Input that fails the phone-number check also gets a toast, so only matching
            // numbers reach the presenter.
            if (TextUtils.isEmpty(phoneStr)) {
                ToastUtil.showShort(getResources().getString(R.string.all_no_null_phone_number));
            } else if (RegexUtil.isPhoneNumber(phoneStr)) {
                mPresenter.updatePhone(this.token, this.imei, phoneStr);
            } else {
                ToastUtil.showShort(getResources().getString(R.string.all_invalid_phone));
            }
        });
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public BabyPhoneNumberPresenter createPresenter() {
        return new BabyPhoneNumberPresenter();
    }

    @Override
    public void showPhoneSaveError(int errorCode, String error) {
        ToastUtil.showShort(getResources().getString(R.string.activity_baby_info_modify_failed) + error);
    }

    @Override
    public void onPhoneSaved(String phone) {
        // Unlike the nickname screen, this does not notify InfoObservable before returning the
        // result.
        Intent intent = new Intent();
        // Returned under the same key the caller passes in, "com.fennovel.hddparent.phone".
        intent.putExtra("com.fennovel.hddparent.phone", phone);
        setResult(RESULT_OK, intent);
        ToastUtil.showShort(getResources().getString(R.string.activity_baby_info_modify_success));
        finish();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }
}
